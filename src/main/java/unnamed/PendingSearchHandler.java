/*
 * Handles a query by setting the presenter state's searchActive and resultsShown flags to true,
 * then submitting a search with the query text and the presenter's searchSource. It returns true;
 * an argument that is not a QueryInput fails the cast.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class PendingSearchHandler implements Function1 {
    public final SearchPresenter presenter;

    public PendingSearchHandler(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object obj) {
        QueryInput input = (QueryInput) obj;
        SearchState state = this.presenter.state;
        Boolean bool = Boolean.TRUE;
        state.searchActive.setValue(bool);
        state.resultsShown.setValue(bool);
        SearchPresenter.submitSearch(state, input.getText(), this.presenter.searchSource);
        return bool;
    }
}
