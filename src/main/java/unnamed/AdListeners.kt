/*
 * Ad SDK callbacks that feed one AdResult. Success callbacks store what was loaded, in the holder
 * or on its ad's item, then call deliver; failure callbacks call fail. Both check that the result
 * is still open, so only the first outcome counts. Later callbacks still change the holder but
 * emit nothing. Type aliases give several names to the same classes.
 */
package unnamed

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import flipboard.model.Ad
import flipboard.service.FeedService
import flipboard.service.FeedService.AdHolder
import flipboard.service.Section

// Each listener puts what it got into the holder and emits it, or emits the error.

class NativeAdListener(private val adHolder: AdHolder, private val adResult: AdResult) : NativeAd.OnNativeAdLoadedListener {
    /**
     * Stored before delivering, so subscribers find the native ad already in the holder.
     */
    override fun onNativeAdLoaded(ad: NativeAd) {
        adHolder.nativeAd = ad
        adResult.deliver(adHolder)
    }
}

open class CustomTemplateListener(private val adHolder: AdHolder, private val adResult: AdResult) : NativeCustomFormatAd.OnCustomFormatAdLoadedListener {
    override fun onCustomFormatAdLoaded(ad: NativeCustomFormatAd) {
        // The ad must have an item: a null item throws here before anything is delivered.
        adHolder.ad.item.dfpNativeCustomTemplateAd = ad
        adResult.deliver(adHolder)
    }
}

typealias LegacyVideoListener = CustomTemplateListener
typealias FsaListener = CustomTemplateListener

/** A promoted format, with where it is to be placed. */
class StoryboardListener(adResult: AdResult, adHolder: AdHolder, val positionInSection: Int, val line: Int) : CustomTemplateListener(adHolder, adResult)

typealias CollectionListener = StoryboardListener
typealias ContentListener = StoryboardListener

/** The reference format serves the reference ad. */
class AdRefListener(refAd: Ad, adResult: AdResult) : CustomTemplateListener(AdHolder(refAd), adResult)

class AdManagerViewListener(private val adHolder: AdHolder, private val adResult: AdResult, val section: Section?) : OnAdManagerAdViewLoadedListener {
    override fun onAdManagerAdViewLoaded(view: AdManagerAdView) {
        adHolder.adView = view
        adResult.deliver(adHolder)
    }
}

/**
 * Handles failure only; a successful load gets the default, empty onAdLoaded.
 */
class AdLoadListener(val startTime: Long, val adHolder: AdHolder, val refAd: Ad?, private val adResult: AdResult) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) = adResult.fail(error)
}

/**
 * Keeps the view itself, since onAdLoaded passes no argument to take it from.
 */
class BannerListener(private val adHolder: AdHolder, val startTime: Long, private val adView: AdManagerAdView, private val adResult: AdResult, val section: Section?) : AdListener() {
    override fun onAdLoaded() {
        adHolder.adView = adView
        adResult.deliver(adHolder)
    }

    override fun onAdFailedToLoad(error: LoadAdError) = adResult.fail(error)
}

/** Logs a click on an asset of a custom format ad. */
class VideoAdClickListener : NativeCustomFormatAd.OnCustomClickListener {
    /**
     * Clicks are only logged, with the asset name.
     */
    override fun onCustomClick(ad: NativeCustomFormatAd, assetName: String) = FeedService.log.w("Custom format ad click: $assetName")
}

typealias LegacyVideoAdClickListener = VideoAdClickListener
typealias StoryboardAdClickListener = VideoAdClickListener
typealias CollectionAdClickListener = VideoAdClickListener
typealias ContentAdClickListener = VideoAdClickListener
typealias FsaAdClickListener = VideoAdClickListener
typealias AdRefClickListener = VideoAdClickListener
