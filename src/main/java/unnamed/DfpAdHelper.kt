/*
 * Loads ads through the Google Mobile Ads Ad Manager SDK and links the results into the feed
 * model. The fetch methods build scheduled chains that move from IO to computation threads and
 * flat-map into FetchAdFunction. The list variants either pick one redirect ad plus a reference
 * ad, or concatenate one fetch per ad, and both deliver on the main scheduler. Loading goes
 * through loadNativeDfpAd, which registers native, custom-format and banner handlers on one
 * AdLoader, or falls back to loadDfpMraidAd for a banner-only AdManagerAdView. Both build their
 * request with buildAdRequest and return an AdResult bounded by the same configured timeout.
 */
package unnamed

import android.util.Log

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.formats.AdManagerAdViewOptions
import com.google.android.gms.ads.nativead.NativeAdOptions

import flipboard.model.Ad
import flipboard.model.DfpAdSize
import flipboard.model.FeedItem
import flipboard.service.FeedService
import flipboard.service.FeedService.AdHolder
import flipboard.service.FlipboardApp
import flipboard.service.Section

/**
 * Holds no state of its own; every method reads AppConfig.get() when it is called, so a changed
 * flag takes effect on the next call.
 */
object DfpAdHelper {

    fun fetchAd(ad: Ad, position: Int, count: Int, isPrimary: Boolean, isPreload: Boolean, bidOptions: BidOptions = BidOptions(false), bannerSizes: List<DfpAdSize>, section: Section? = null, useDFP: Boolean = false, index: Int, refAd: Ad? = null, callback: AdCallback? = null, isRedirect: Boolean = false): Call {
        // Starts from a single placeholder value and switches to Schedulers.IO before mapping
        // through AdMapper.INSTANCE. It then switches to Threads.computation() and flat-maps into
        // a FetchAdFunction that receives all the request arguments; Integer.MAX_VALUE goes in as
        // flatMap's second argument.
        return Call.just(0)
                .on(Schedulers.IO)
                .map(AdMapper.INSTANCE)
                .on(Threads.computation())
                .flatMap(FetchAdFunction(ad, index, refAd, section, position, count, bidOptions, isPreload, isPrimary, callback, bannerSizes, isRedirect, useDFP), Integer.MAX_VALUE)
    }

    fun loadNativeDfpAd(adHolder: AdHolder, section: Section?, positionInSection: Int, line: Int, neighboringContentUrls: List<String>, adSizes: ArrayList<DfpAdSize>?, targetingParams: LinkedHashMap<String, Any>, isPromotedContentAllowed: Boolean, refAd: Ad?, overrideAdUnit: Boolean): AdResult {
        val ad = adHolder.ad

        // When the native version gate is off, the banner-only path is used instead, and
        // positionInSection, line, refAd, isPromotedContentAllowed and overrideAdUnit are not
        // passed on to it.
        if (!VersionCheck.isEnabled(AppConfig.get().DFPMinAppVersionNative, false)) {
            return loadDfpMraidAd(adHolder, section, neighboringContentUrls, adSizes, targetingParams)
        }

        val log = FeedService.log
        // The main logger tags with plain Logger.TAG; any other logger appends its name, as in
        // "TAG: name". The same pattern repeats at every debug line below.
        if (log.enabled) Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}", "[ Loading DFP ad using native + banner unified request ... ]")

        // Every listener registered below receives this one result, so whichever handler fires
        // first is the one that completes it.
        val adResult = AdSingle(AdSingle.Source<AdHolder>()).toResult()

        // The configured unit ID replaces the ad's own only when overrideAdUnit is set and
        // AdUnitIds returns a non-null value; otherwise the item's dfp_unit_id is kept.
        if (overrideAdUnit) {
            val currentAdUnitId = AdUnitIds.INSTANCE.unitId()
            if (currentAdUnitId != null) {
                ad.item.dfp_unit_id = currentAdUnitId
            }
        }

        if (log.enabled) Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}", "DFP request info: Unit ID: ${ad.item.dfp_unit_id}, Banner ad sizes: ${adSizes?.joinToString(transform = DfpAdSize::toString)}")
        // Create a builder for the native ad loader.  Register any non-standard native
        // ad formats that we want to support.
        val builder = AdLoader.Builder(FlipboardApp.instance.context, ad.item.dfp_unit_id!!)
                .withNativeAdOptions(NativeAdOptions.Builder()
                        .setVideoOptions(VideoOptions.Builder()
                                .setCustomControlsRequested(true)
                                .build())
                        .build())
                .forNativeAd(NativeAdListener(adHolder, adResult))

        // Each custom format ID is registered only when its own config version gate passes, so the
        // set of formats the loader accepts can differ from one call to the next.
        if (VersionCheck.isEnabled(AppConfig.get().DFPMinAppVersionNativeCustomTemplate, false)) {
            builder.forCustomFormatAd(
                    "11778778",
                    CustomTemplateListener(adHolder, adResult),
                    VideoAdClickListener())
        }

        if (VersionCheck.isEnabled(AppConfig.get().DFPMinAppVersionLegacyVideoCustomTemplate, false)) {
            builder.forCustomFormatAd(
                    "12231345",
                    LegacyVideoListener(adHolder, adResult),
                    LegacyVideoAdClickListener())
        }

        if (VersionCheck.isEnabled(AppConfig.get().DFPMinAppVersionPromotedStoryboardCustomTemplate, false)) {
            builder.forCustomFormatAd(
                    "11917292",
                    StoryboardListener(adResult, adHolder, positionInSection, line),
                    StoryboardAdClickListener())
        }

        val promotedCollectionCustomTemplateMinAppVersion = AppConfig.get().DFPMinAppVersionPromotedCollectionCustomTemplate
        // Promoted collection and promoted content formats need both isPromotedContentAllowed and
        // their version gate.
        if (isPromotedContentAllowed && VersionCheck.isEnabled(promotedCollectionCustomTemplateMinAppVersion, false)) {
            builder.forCustomFormatAd(
                    "11863184",
                    CollectionListener(adResult, adHolder, positionInSection, line),
                    CollectionAdClickListener())
        }

        if (isPromotedContentAllowed && VersionCheck.isEnabled(AppConfig.get().DFPMinAppVersionPromotedContentCustomTemplate, false)) {
            builder.forCustomFormatAd(
                    "12094409",
                    ContentListener(adResult, adHolder, positionInSection, line),
                    ContentAdClickListener())
        }

        val fsaCustomTemplateMinAppVersion = AppConfig.get().DFPMinAppVersionFSACustomTemplate
        // A 1x1 entry in adSizes is what enables the FSA format. For example, sizes [320x50, 1x1]
        // register it when its gate passes, while a null adSizes makes the safe call yield null,
        // which fails the == true check.
        if (adSizes?.any { it.width == 1 && it.height == 1 } == true) {
            if (VersionCheck.isEnabled(fsaCustomTemplateMinAppVersion, false)) {
                builder.forCustomFormatAd(
                        "11865507",
                        FsaListener(adHolder, adResult),
                        FsaAdClickListener())
            }
        }

        // The reference-ad format is registered whenever a refAd is given, with no version gate.
        if (refAd != null) {
            builder.forCustomFormatAd(
                    "11863818",
                    AdRefListener(refAd, adResult),
                    AdRefClickListener())
        }

        // A banner view is requested whenever adSizes is non-null, even when the list is empty.
        // With a null list, only native and custom formats can fill the request.
        if (adSizes != null) {
            builder.forAdManagerAdView(AdManagerViewListener(adHolder, adResult, section), *adSizes.map { AdSize(it.width, it.height) }.toTypedArray())
            builder.withAdManagerAdViewOptions(AdManagerAdViewOptions.Builder().build())
        }

        // Captured just before the loader is built and the request is sent, and passed to
        // AdLoadListener.
        val startTime = System.currentTimeMillis()

        builder.withAdListener(AdLoadListener(startTime, adHolder, refAd, adResult)).build()
        val adLoader = builder.build()
        // A null content URL means buildAdRequest never calls setContentUrl on this path.
        adLoader.loadAd(
                buildAdRequest(
                        null,
                        neighboringContentUrls, targetingParams))

        // The timeout uses the same dfpMraidAdsTimeoutSeconds setting as the banner path. Errors
        // on the result, a timeout among them, are handed to TimeoutFallback.
        val adRequestTimeoutSeconds = AppConfig.get().dfpMraidAdsTimeoutSeconds
        return adResult
                .withTimeout(adRequestTimeoutSeconds)
                .onErrorResume(TimeoutFallback(adRequestTimeoutSeconds))
    }

    /**
     * Builds a synthetic native ad with sub_type dfp_redirect that carries only the given unit ID.
     * It is fetched with index -1, no section and no banner sizes, and isRedirect is left at its
     * default of false.
     */
    fun createDfpRedirect(position: Int, count: Int, adUnitId: String): Call {
        return Ad().apply {
            ad_type = "native"
            sub_type = "dfp_redirect"
            item = FeedItem("dfp-redirect").apply {
                this.dfp_unit_id = adUnitId
            }
        }.let {
            fetchAd(it, position, count, isPrimary = true, isPreload = false, bannerSizes = emptyList(), section = null, useDFP = false, index = -1)
        }
    }

    /**
     * Fetches the first dfp redirect ad of [ads], with the first other ad as its reference ad.
     */
    fun fetchAd(ads: List<Ad>, position: Int, count: Int, isPrimary: Boolean, isPreload: Boolean, bidOptions: BidOptions, bannerSizes: List<DfpAdSize>, section: Section?, index: Int, callback: AdCallback?): ScheduledCall {
        // For [A native, B dfp_redirect, C], B is fetched and A becomes its reference ad; refAd is
        // null when every ad is a redirect.
        val refAd = ads.firstOrNull { it.sub_type != "dfp_redirect" }
        // With no redirect ad in the list, a placeholder Ad with ad_type "no-ad" is fetched
        // instead.
        val redirectAd = ads.firstOrNull { it.sub_type == "dfp_redirect" } ?: Ad().apply { ad_type = "no-ad" }
        // The useDFP flag passed on is the inverse of disableAmazonTAM.
        val useDfp = !AppConfig.get().disableAmazonTAM

        // On error, FallbackAds receives the whole original list, not just the chosen ad.
        return fetchAd(redirectAd, position, count, isPrimary, isPreload, bidOptions, bannerSizes, section, useDfp, index, refAd, callback, true)
                .onErrorResume(FallbackAds(ads))
                .on(Schedulers.MAIN)
    }

    fun fetchAdSequence(ads: List<Ad>, position: Int, count: Int, isPrimary: Boolean, isPreload: Boolean, bidOptions: BidOptions, bannerSizes: List<DfpAdSize>, section: Section?, index: Int, callback: AdCallback?): ScheduledCall {
        val useDfp = !AppConfig.get().disableAmazonTAM

        // ads[0] is read without a size check, so an empty list throws IndexOutOfBoundsException
        // before any chain is built.
        var prevAd: Call = fetchAd(ads[0], position, count, isPrimary, isPreload, bidOptions, bannerSizes, section, useDfp, index, callback = callback, isRedirect = true)
        for (i in 1 until ads.size) {
            val nextAd = fetchAd(ads[i], position, count, isPrimary, isPreload, bidOptions, bannerSizes, section, useDfp, index, callback = callback, isRedirect = true)
            // The chain nests to the left. With three ads it becomes Concat(Concat(f0,
            // SequenceItem(f1)), SequenceItem(f2)), so results keep the list order.
            prevAd = ConcatObservable(prevAd, SequenceItem(nextAd))
        }

        return prevAd.onErrorResume(SequenceFallback(ads)).on(Schedulers.MAIN)
    }

    fun buildAdRequest(contentUrl: String?, neighboringContentUrls: List<String>?, dynamicAdParam: LinkedHashMap<String, Any>): AdManagerAdRequest {
        val builder = AdManagerAdRequest.Builder()

        // Collection values become a multi-value key with each element's toString(). Any other
        // value is sent as one string, so a List of 1 and 2 yields ["1", "2"].
        dynamicAdParam.forEach { (key, value) ->
            when (value) {
                is Collection<*> -> {
                    builder.addCustomTargeting(key, value.map { it.toString() })
                }
                else -> {
                    builder.addCustomTargeting(key, value.toString())
                }
            }
        }

        (dynamicAdParam["udid"] as? String)?.let { udid ->
            builder.setPublisherProvidedId(udid)
        }

        val log = FeedService.log
        if (log.enabled) Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}", "DFP request info: Targeting key/values: ${dynamicAdParam.entries.joinToString(transform = Map.Entry<String, Any>::toString)}")

        log.w("[GAM Request] Content URL: $contentUrl")
        // URLs longer than 512 characters are logged but not sent. A 600-character URL therefore
        // leaves the request with no content URL.
        if (contentUrl != null && contentUrl.length <= 512) {
            builder.setContentUrl(contentUrl)
        }

        log.w("[GAM Request] Neighboring content URLs: ${neighboringContentUrls?.joinToString(separator = ", ")}")
        // A null list leaves neighboring URLs unset, while an empty list is still passed to the
        // builder.
        if (neighboringContentUrls != null) {
            builder.setNeighboringContentUrls(neighboringContentUrls)
        }

        return builder.build()
    }

    fun loadDfpMraidAd(adHolder: AdHolder, section: Section?, neighboringContentUrls: List<String>, adSizes: List<DfpAdSize>?, targetingParams: LinkedHashMap<String, Any>): AdResult {
        val ad = adHolder.ad

        // Brackets only the synchronous setup below. The ad response itself arrives later through
        // BannerListener.
        Tracing.begin("NativeAdHelper:handleDfpMraidAd")
        val log = FeedService.log
        if (log.enabled) Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}", "[ Loading DFP banner ad... ]")

        // Unlike the native path, this one always takes the configured unit ID when AdUnitIds
        // returns one.
        val adUnitId = AdUnitIds.INSTANCE.unitId()
        if (adUnitId != null) {
            ad.item.dfp_unit_id = adUnitId
        }

        if (log.enabled) Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}", "DFP request info: Unit ID: ${ad.item.dfp_unit_id}, Banner ad sizes: ${adSizes?.joinToString(transform = DfpAdSize::toString)}")
        val source = AdSingle.Source<AdHolder>()
        val adResult = AdSingle(source).toResult()

        // Null or empty sizes mean no view is created. The error is reported, and the result fails
        // at once if its emitter is still active.
        if (!adSizes.isNullOrEmpty()) {
            val dfpAdView = AdManagerAdView(FlipboardApp.instance.context)
            val dfpUnitId = ad.item.dfp_unit_id
            // When no unit ID is known, the view is loaded without setAdUnitId being called.
            if (dfpUnitId != null) {
                dfpAdView.setAdUnitId(dfpUnitId)
            }

            adSizes.toTypedArray().let {
                dfpAdView.setAdSizes(*it.map { size -> AdSize(size.width, size.height) }.toTypedArray())
            }
            val startTime = System.currentTimeMillis()
            // BannerListener is given the view itself, along with the start time, holder, result
            // and section.
            dfpAdView.adListener = BannerListener(adHolder, startTime, dfpAdView, adResult, section)
            dfpAdView.loadAd(buildAdRequest(
                    null,
                    neighboringContentUrls, targetingParams))

        } else {
            val e = IllegalStateException("device is not big enough to render any of our supported DFP banner ad size or this version is not supported")
            Reporter.report(null, e)
            if (adResult.emitter.isActive()) adResult.onError(e)
        }
        Tracing.end()
        val adRequestTimeoutSeconds = AppConfig.get().dfpMraidAdsTimeoutSeconds
        return adResult
                .withTimeout(adRequestTimeoutSeconds)
                .onErrorResume(TimeoutHandler(adRequestTimeoutSeconds))
    }

    /**
     * Links the holder to the ad's item and does nothing when the item is null. For a group, the
     * holder is also set on each child item.
     */
    fun attachAdToFeedItem(adHolder: AdHolder) {
        val ad: Ad = adHolder.ad
        val originalItem: FeedItem? = ad.item
        if (originalItem != null) {
            val originalAdItemHolder: AdHolder = adHolder
            originalItem.setAdHolder(originalAdItemHolder)
            if (originalItem.isGroup) {
                val originalItems: List<FeedItem>? = originalItem.items
                if (originalItems != null) {
                    for (originalAdItem in originalItems) {
                        originalAdItem.setAdHolder(originalAdItemHolder)
                    }
                }
            } else {
                val isVideoAd = originalItem.isVideoAd
                val isMraidAd = originalItem.isMraidAd
                val isMraidAdx = originalItem.isMraidAdx
                // Items that are not video, MRAID or MRAIDX are wrapped in a new "native-ad"
                // FeedItem. The wrapper refers to the original, shares its id and holder, and
                // copies its custom template ad; it then replaces ad.item, so later readers of
                // ad.item see the wrapper.
                if (!isVideoAd && !isMraidAd && !isMraidAdx) {
                    // assume native ad if it's not video ad, mraid, mraidx, or other unrecognized ad types
                    originalItem.setHideCaretIcon(true)

                    val adItem = FeedItem().apply {
                        type = "native-ad"
                        refersTo = originalItem
                        id = originalItem.id
                        setAdHolder(originalAdItemHolder)
                        dfpNativeCustomTemplateAd = originalItem.dfpNativeCustomTemplateAd
                    }
                    ad.item = adItem
                }
            }
        }
    }
}
