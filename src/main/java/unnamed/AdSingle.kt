/*
 * Holds the outcome of one ad request. Source wraps a MaybeSubject that takes a single value or
 * error, and AdResult pairs that subject, as emitter, with a Maybe view of it. withTimeout and
 * onErrorResume return new AdResults that keep the same emitter but decorate the view. Listeners
 * therefore keep writing to one subject while subscribers read the decorated chain.
 */
package unnamed

import com.google.android.gms.ads.LoadAdError
import flipboard.service.FeedService
import flipboard.service.FeedService.AdHolder
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.MaybeSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class AdSingle(private val source: Source<AdHolder>) {
    fun toResult() = AdResult(source, source.subject)

    /** Takes one value or one error, kept for whoever subscribes before or after. */
    class Source<T : Any> {
        // A MaybeSubject keeps its terminal event and replays it to later subscribers.
        internal val subject: MaybeSubject<T> = MaybeSubject.create()

        fun isActive() = !subject.hasValue() && !subject.hasThrowable() && !subject.hasComplete()

        fun onSuccess(value: T) = subject.onSuccess(value)

        fun onError(e: Throwable) = subject.onError(e)
    }
}

/**
 * The result of one ad request: the loaded holder, an error, or nothing after a timeout fallback.
 */
class AdResult(val emitter: AdSingle.Source<AdHolder>, private val result: Maybe<AdHolder>) : ObservableSource<Any> {
    fun onSuccess(holder: AdHolder) = emitter.onSuccess(holder)

    fun onError(e: Throwable) = emitter.onError(e)

    /** Emits [holder] unless the result has already ended. */
    fun deliver(holder: AdHolder) {
        // Checked first because a subject that has ended passes a second error to RxJavaPlugins
        // rather than ignoring it.
        if (emitter.isActive()) onSuccess(holder)
    }

    /** Emits the load error unless the result has already ended. */
    fun fail(error: LoadAdError) {
        if (emitter.isActive()) onError(IllegalStateException("Ad failed to load: ${error.code} ${error.message}"))
    }

    /**
     * Call this before onErrorResume(TimeoutFallback) so the fallback sees the TimeoutException.
     * The subject can still take a late value, which this chain does not see.
     */
    fun withTimeout(seconds: Long) = AdResult(emitter, result.timeout(seconds, TimeUnit.SECONDS, Threads.computation()))

    fun onErrorResume(fallback: Function<Throwable, MaybeSource<AdHolder>>) = AdResult(emitter, result.onErrorResumeNext(fallback))

    /**
     * Each subscription runs the chain anew, so the timeout counts from subscribe; the Observable
     * carries at most one item.
     */
    override fun subscribe(observer: Observer<in Any>) = result.toObservable().subscribe(observer)
}

/** Ends a timed-out request without an ad; other errors pass on. */
class TimeoutFallback(private val seconds: Long) : Function<Throwable, MaybeSource<AdHolder>> {
    override fun apply(e: Throwable): MaybeSource<AdHolder> {
        // Load failures pass through unchanged: the error from fail is re-emitted.
        if (e !is TimeoutException) return Maybe.error(e)
        FeedService.log.w("Ad request timed out after $seconds seconds")
        return Maybe.empty()
    }
}

typealias TimeoutHandler = TimeoutFallback
