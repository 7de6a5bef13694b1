/*
 * Rx functions for an ad request. FetchAdFunction turns the targeting parameters it receives into
 * the observable that loads a native ad for its fixed ad, section and position. FallbackAds turns
 * an error into holders for a fixed list of ads.
 */
package unnamed

import flipboard.model.Ad
import flipboard.model.DfpAdSize
import flipboard.service.FeedService
import flipboard.service.FeedService.AdHolder
import flipboard.service.Section
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Starts the request for [ad] with the targeting parameters it receives.
 */
class FetchAdFunction(
        val ad: Ad, val index: Int, val refAd: Ad?, val section: Section?, val position: Int, val count: Int,
        val bidOptions: BidOptions, val isPreload: Boolean, val isPrimary: Boolean, val callback: AdCallback?,
        val bannerSizes: List<DfpAdSize>, val isRedirect: Boolean, val useDFP: Boolean
) : Function<Any, ObservableSource<Any>> {
    override fun apply(targetingParams: Any): ObservableSource<Any> {
        // Only the map's class is checked at run time: a value that isn't a LinkedHashMap throws
        // ClassCastException, and its key and value types go unchecked. The banner sizes are
        // copied into a new list on every call.
        @Suppress("UNCHECKED_CAST")
        return DfpAdHelper.loadNativeDfpAd(AdHolder(ad), section, position, index, emptyList(), ArrayList(bannerSizes),
                targetingParams as LinkedHashMap<String, Any>, isPrimary, refAd, isRedirect)
    }
}

/** On an error, delivers the holders of the list's ads instead. */
class FallbackAds(private val ads: List<Ad>) : Function<Throwable, ObservableSource<Any>> {
    override fun apply(e: Throwable): ObservableSource<Any> {
        FeedService.log.w("Ad request failed, falling back to the list: $e")
        // Emits one holder per ad, in list order. An empty list completes with no items.
        return Observable.fromIterable(ads.map { AdHolder(it) })
    }
}

typealias SequenceFallback = FallbackAds
