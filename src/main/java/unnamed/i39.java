package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

/** A server reply as an Observable, made by {@link ApiCallAdapterFactory}. */
public final class i39<T> extends Observable<T> {
    private final Observable<T> source;

    public i39(Observable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
