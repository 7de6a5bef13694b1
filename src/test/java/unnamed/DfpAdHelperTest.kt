/*
 * Tests DfpAdHelper's ad loading under Robolectric: native, custom format and banner requests,
 * list and sequence chains, request building, and how a served ad is attached to its feed item.
 * Loads return ObservableSources; run() subscribes a TestObserver and idles the main looper until
 * the stream ends. The tests change the shared AppConfig and AdUnitIds objects, so restore() puts
 * back the values read when the instance was made. ad() derives the item id from the unit, which
 * ties each request to its unit.
 */
package unnamed

import android.os.Looper
import flipboard.model.Ad
import flipboard.model.DfpAdSize
import flipboard.model.FeedItem
import flipboard.service.FeedService.AdHolder
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.observers.TestObserver
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.Assert.*
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DfpAdHelperTest {
    /**
     * Fields changed on this shared config persist across tests unless restore() puts them back.
     */
    private val config = AppConfig.get()

    /**
     * Captured when the instance is made, before any test changes them.
     */
    private val shipped = config.DFPMinAppVersionNative to config.dfpMraidAdsTimeoutSeconds

    @After
    fun restore() {
        config.DFPMinAppVersionNative = shipped.first
        config.dfpMraidAdsTimeoutSeconds = shipped.second
        AdUnitIds.INSTANCE.overrideUnitId = null
    }

    private fun ad(unit: String?, sub: String? = null, type: String = "post") =
            Ad().apply { sub_type = sub; item = FeedItem(type).apply { dfp_unit_id = unit; id = "id$unit" } }

    /**
     * Reads flattened width and height pairs: sizes(320, 50, 300, 250) gives 320x50 and 300x250.
     */
    private fun sizes(vararg wh: Int) = wh.toList().chunked(2).map { DfpAdSize(it[0], it[1]) }

    /** Idles the main looper until [source] ends. */
    private fun run(source: ObservableSource<Any>): TestObserver<Any> {
        val t = Observable.wrap(source).test()
        var n = 0
        // Waits 5 ms per round for up to 1000 rounds, idling the main looper in between; on
        // timeout the observer is returned unfinished.
        while (!t.await(5, MILLISECONDS) && n++ < 1000) shadowOf(Looper.getMainLooper()).idle()
        return t
    }

    /**
     * Each emitted value must be an AdHolder, and its ad is returned so that lists of Ads can be
     * compared.
     */
    private fun holders(t: TestObserver<Any>) = t.values().map { (it as AdHolder).ad }

    private fun native(h: AdHolder, sizes: List<DfpAdSize>, override: Boolean = false) =
            DfpAdHelper.loadNativeDfpAd(h, null, 2, 1, listOf("https://n.example"), ArrayList(sizes), LinkedHashMap(), true, ad("ref"), override)

    /** What the stand-in served [unit]: the native ad, a custom format (the reference ad's or the ad's own) or a banner. */
    private fun served(unit: String): Pair<String, AdHolder> {
        val h = AdHolder(ad(unit))
        val got = run(native(h, sizes(300, 250))).values().single()
        // If a different holder comes back, the reference ad was served. Otherwise the holder's
        // filled field gives the kind, and custom is split by whether the item received a custom
        // template ad.
        return when {
            got !== h -> "ref"
            h.nativeAd != null -> "native"
            h.adView != null -> "banner"
            else -> "custom:" + (h.ad.item.dfpNativeCustomTemplateAd != null)
        } to h
    }

    @Test
    fun shippedConfigServesEachKindByUnitOrFallsBack() {
        // The sixteen units cover all four kinds, and a second run gives the same kind per unit,
        // so the choice depends only on the unit.
        val kinds = (0..15).map { served("/unit/$it").first }
        assertEquals(setOf("native", "custom:true", "ref", "banner"), kinds.toSet())
        assertEquals(kinds, (0..15).map { served("/unit/$it").first })
        // The post's wrapper carries the custom format ad served for it.
        val h = served("/unit/" + kinds.indexOf("custom:true")).second
        val customAd = h.ad.item.dfpNativeCustomTemplateAd
        // Attaching turns the post into a native-ad item and keeps its custom format ad.
        DfpAdHelper.attachAdToFeedItem(h)
        assertEquals("native-ad", h.ad.item.type)
        assertSame(customAd, h.ad.item.dfpNativeCustomTemplateAd)

        // With override true, the override unit id is written into an ad that had none.
        AdUnitIds.INSTANCE.overrideUnitId = "/override"
        val b = AdHolder(ad(null))
        run(native(b, sizes(320, 50), true))
        assertEquals("/override", b.ad.item.dfp_unit_id)

        // With this minimum version, the holder comes back with a banner at the requested 320
        // width.
        config.DFPMinAppVersionNative = "4.4"
        val c = AdHolder(ad("/unit/c"))
        run(native(c, sizes(320, 50))).assertValue(c)
        assertEquals(320, c.adView.adSizes[0].width)

        config.DFPMinAppVersionNative = "4"
        // With a one-second timeout, the load ends within four seconds with no value and no error,
        // so a timeout completes empty.
        config.dfpMraidAdsTimeoutSeconds = 1
        val slow = Observable.wrap(native(AdHolder(ad("/unit/d")), sizes(300, 250))).test()
        assertTrue(slow.await(4, SECONDS))
        slow.assertNoValues().assertNoErrors()
    }

    @Test
    fun bannerRequestMapsSizesOrReportsError() {
        val a = AdHolder(ad("/unit/a"))
        // Each DfpAdSize becomes a banner size, in the same order.
        run(DfpAdHelper.loadDfpMraidAd(a, null, emptyList(), sizes(320, 50, 300, 250), LinkedHashMap())).assertValue(a)
        assertEquals(listOf("320x50", "300x250"), a.adView.adSizes.map { it.toString() })
        // An ad without a unit id fails with IllegalStateException.
        run(DfpAdHelper.loadDfpMraidAd(AdHolder(ad(null)), null, emptyList(), sizes(300, 250), LinkedHashMap()))
                .assertError(IllegalStateException::class.java)

        // Null and empty size lists both fail with the device-not-big-enough message.
        for (s in listOf(null, emptyList<DfpAdSize>())) {
            run(DfpAdHelper.loadDfpMraidAd(AdHolder(ad("/unit/b")), null, emptyList(), s, LinkedHashMap()))
                    .assertError { it is IllegalStateException && it.message!!.startsWith("device is not big enough") }
        }
        assertEquals(2, ShadowLog.getLogsForTag(Logger.TAG).count { it.throwable is IllegalStateException })
    }

    @Test
    fun chainsDeliverHoldersInOrder() {
        val a = ad("/unit/a")
        val direct = ad("/unit/direct", "direct")
        val redirect = ad("/unit/s", "dfp_redirect")
        // A single ad yields one holder, for that ad.
        assertEquals(listOf(a), holders(run(DfpAdHelper.fetchAd(a, 0, 3, true, false, bannerSizes = sizes(300, 250), index = 0))))
        fun list(ads: List<Ad>) = DfpAdHelper.fetchAd(ads, 0, 3, true, false, BidOptions(false), sizes(300, 250), null, 0, null)
        // A direct ad followed by a redirect yields only the redirect's holder.
        assertEquals(listOf(redirect), holders(run(list(listOf(direct, redirect)))))
        // The "no-ad" placeholder has no item to request, so the list comes back instead.
        assertEquals(listOf(direct, a), holders(run(list(listOf(direct, a)))))
        // The sequence emits one holder per ad, in input order.
        val seq = DfpAdHelper.fetchAdSequence(listOf(a, redirect, direct), 0, 3, true, false, BidOptions(false), sizes(300, 250), null, 0, null)
        assertEquals(listOf(a, redirect, direct), holders(run(seq)))
        // createDfpRedirect builds a redirect ad for the given unit and emits it as a single
        // holder.
        val made = holders(run(DfpAdHelper.createDfpRedirect(0, 3, "/unit/x"))).single()
        assertEquals("dfp_redirect", made.sub_type)
        assertEquals("/unit/x", made.item.dfp_unit_id)
    }

    @Test
    fun requestTargetingAndFeedWrap() {
        val params = linkedMapOf<String, Any>("tags" to listOf(1, 2), "pos" to 3, "udid" to "u-1")
        // The content URL here is over 500 characters long and is dropped, leaving contentUrl
        // null, while the short one below is kept.
        val req = DfpAdHelper.buildAdRequest("https://c.example/" + "a".repeat(500), listOf("https://n1", "https://n2"), params)
        // List values become lists of strings, other values become strings, and udid becomes the
        // publisher-provided id.
        assertEquals(arrayListOf("1", "2"), req.customTargeting.getStringArrayList("tags"))
        assertEquals("3", req.customTargeting.getString("pos"))
        assertEquals("u-1", req.publisherProvidedId)
        assertNull(req.contentUrl)
        assertEquals(listOf("https://n1", "https://n2"), req.neighboringContentUrls)
        assertEquals("https://c.example", DfpAdHelper.buildAdRequest("https://c.example", null, LinkedHashMap()).contentUrl)

        val kids = listOf(FeedItem("post"), FeedItem("post"))
        // A group item hands its holder to each child instead of being turned into a native ad.
        val group = AdHolder(Ad().apply { item = FeedItem("group").apply { items = kids } })
        DfpAdHelper.attachAdToFeedItem(group)
        kids.forEach { assertSame(group, it.adHolder) }
        val plain = ad("/unit/n")
        val original = plain.item
        val h = AdHolder(plain)
        // A plain post becomes a native-ad item that refers to the original, keeps the original's
        // id, points at the holder, and hides the original's caret.
        DfpAdHelper.attachAdToFeedItem(h)
        assertEquals("native-ad", plain.item.type)
        assertSame(original, plain.item.refersTo)
        assertEquals(original.id, plain.item.id)
        assertSame(h, plain.item.adHolder)
        assertTrue(original.hideCaretIcon)
        val video = ad("/unit/v", type = "video")
        val item = video.item
        // A video item is left in place.
        DfpAdHelper.attachAdToFeedItem(AdHolder(video))
        assertSame(item, video.item)
    }
}
