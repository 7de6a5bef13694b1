/*
 * Thin wrappers over an RxJava Observable. Each operator returns a new Call around the transformed
 * stream and leaves the original unchanged, so steps chain like Observable's own.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers as RxSchedulers

/**
 * A stream of results; [on] moves the steps after it to the given scheduler.
 */
open class Call(private val source: Observable<Any>) : ObservableSource<Any> {
    /**
     * observeOn affects only the steps added after it; earlier steps keep their thread.
     */
    fun on(scheduler: Scheduler): ScheduledCall = Call(source.observeOn(scheduler))

    fun map(mapper: Function<Any, Any>) = Call(source.map(mapper))

    /**
     * maxConcurrency caps how many inner sources run at once.
     */
    fun flatMap(mapper: Function<Any, ObservableSource<Any>>, maxConcurrency: Int) = Call(source.flatMap(mapper, maxConcurrency))

    fun onErrorResume(fallback: Function<Throwable, ObservableSource<Any>>) = Call(source.onErrorResumeNext(fallback))

    override fun subscribe(observer: Observer<in Any>) = source.subscribe(observer)

    companion object {
        @JvmStatic
        fun just(value: Any) = Call(Observable.just(value))
    }
}

typealias ScheduledCall = Call

/** The results of [first], then those of [next]. */
class ConcatObservable(first: Call, next: SequenceItem) : Call(Observable.concat(first, next))

class SequenceItem(call: Call) : ObservableSource<Any> by call

object Schedulers {
    @JvmField
    val IO: Scheduler = RxSchedulers.io()

    /** Runs work on the main thread. */
    @JvmField
    val MAIN: Scheduler = RxSchedulers.from { Handler(Looper.getMainLooper()).post(it) }
}

object Threads {
    fun computation(): Scheduler = RxSchedulers.computation()
}
