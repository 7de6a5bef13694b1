/*
 * Starts section searches. The query goes into the state first; then the request runs on the io
 * scheduler, and its reply or error is written into the state from that thread.
 */
package unnamed

import flipboard.service.ServiceManager
import io.reactivex.rxjava3.schedulers.Schedulers

class SearchPresenter(@JvmField val state: SearchState, @JvmField val searchSource: String) {
    companion object {
        /** Runs the section search off the main thread; the reply (or failure) goes into state. */
        @JvmStatic
        fun submitSearch(state: SearchState, text: String, source: String) {
            state.query.value = text
            ServiceManager.companion.api.searchSections(text, null)
                .subscribeOn(Schedulers.io())
                .subscribe({ state.results.value = it }, { state.error.value = it })
        }
    }
}
