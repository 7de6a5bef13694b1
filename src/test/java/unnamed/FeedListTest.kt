/*
 * Tests TinyItemAdapter on a RecyclerView inside a Robolectric HostActivity; lay() measures and
 * lays it out by hand at 320 px wide. The fixture rows are two stories, five gateway types with or
 * without a red tile hint or a neutral render hint, and two section links. Tests submit them and
 * read the bound views through h(). They check binding per kind, that binds during a diff read the
 * shown list, which rows count as visible, and that label taps start the section activity with the
 * adapter's home section as source.
 */
package unnamed

import android.graphics.Color.WHITE
import android.graphics.drawable.ColorDrawable
import android.os.Looper.getMainLooper
import android.view.View.MeasureSpec.*
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flipboard.data.models.ValidSectionLink
import flipboard.activities.HostActivity
import flipboard.core.R
import flipboard.model.*
import flipboard.service.Section
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedListTest {
    private val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    private val lm = LinearLayoutManager(host)
    private val adapter = TinyItemAdapter(object : ItemNavigator {
        override fun openItem(item: ContentItem<FeedItem>, section: Section) {}
    }, lm, Section(TocSection().apply { remoteid = "home" }))
    private val rv = RecyclerView(host).also { it.layoutManager = lm; it.adapter = adapter }
    /**
     * red is used as a tile hint, and ink is the plain text colour the assertions expect on white
     * rows.
     */
    private val red = 0xFFCC0000.toInt()
    private val ink = 0xFF212121.toInt()

    private fun src(hint: Int? = null, neutral: Boolean = false) =
        lazyOf(FeedItem().apply { section = FeedSection(TileImage(hint)); itemRenderHints = ItemRenderHints(neutral) })

    private fun row(c: ContentItem<FeedItem>, label: String) = TinySectionItem(c, 0, label)
    private fun info(n: String?) = SectionInfo(n?.let { ValidSectionLink(it) })
    /**
     * A gateway's title and type are both the type string, and its link id is s- followed by the
     * type.
     */
    private fun gw(type: String, hint: Int? = null, neutral: Boolean = false) =
        row(SectionGatewayItem(src(hint, neutral), type, type, "g", info("s-$type")), "L-$type")

    private val rows = listOf(
        row(StoryItem(src(red), StoryPreview("S1", listOf("a")), info("s1")), "L1"),
        row(StoryItem(src(), StoryPreview("S2", emptyList()), info(null)), "L2"),
        gw("topic", red), gw("bundle", red, true), gw("magazine"), gw("profile", red), gw("video"),
        row(SectionLinkItem(src(), "K1", null, info("k1")), "L8"),
        row(SectionLinkItem(src(), "K2", "k", info("k2")), "L9")
    )

    private fun lay(h: Int = 2000) {
        // Nothing lays the view out for the test, so it is measured and laid out directly at 320
        // by h pixels.
        rv.measure(makeMeasureSpec(320, EXACTLY), makeMeasureSpec(h, EXACTLY))
        rv.layout(0, 0, 320, h)
    }

    private fun h(i: Int) = rv.findViewHolderForAdapterPosition(i) as TinyItemViewHolder

    @Test
    fun rowsBindTheirKind() {
        adapter.submitList(rows, 0, 1)
        lay()
        // title, background, text colour, gateway type ("-" hidden, null no header), icon
        fun check(i: Int, title: String, bg: Int, fg: Int, type: String? = null, icon: Boolean = false) {
            val v = h(i)
            val header = v.gatewayHeader.visibility == VISIBLE
            assertEquals("$title ${rows[i].label}", "${v.titleView.text} ${v.labelView.text}")
            assertEquals(bg, (v.itemView.background as ColorDrawable).color)
            assertEquals("$fg $fg", "${v.titleView.currentTextColor} ${v.labelView.currentTextColor}")
            assertEquals(type, if (!header) null else if (v.gatewayTypeView.visibility == VISIBLE) "${v.gatewayTypeView.text}" else "-")
            assertEquals(icon, header && v.gatewayIcon.visibility == VISIBLE)
        }
        // Rows with a red hint get a red background and white text, except bundle, whose neutral
        // hint keeps it white. Only bundle and magazine show the icon, and video hides its type
        // text.
        check(0, "S1", WHITE, ink); check(1, "S2", WHITE, ink)
        check(2, "topic", red, WHITE, "Topic"); check(3, "bundle", WHITE, ink, "Bundle", true)
        check(4, "magazine", WHITE, ink, "Magazine", true); check(5, "profile", red, WHITE, "Profile")
        check(6, "video", WHITE, ink, "-"); check(7, "K1", WHITE, ink); check(8, "K2", WHITE, ink)
        // The adapter has ten positions for the nine rows; the last one has no bound item and an
        // empty title.
        assertEquals(null to "", h(9).boundItem to "${h(9).titleView.text}")

        // While the new list is diffed, binds read the shown list
        adapter.submitList(rows.mapIndexed { i, r -> if (i == 0) r.copy(label = "new") else r }, 0, 1)
        // Binding position 0 while the diff runs still shows the old label, L1.
        adapter.bindViewHolder(h(0), 0)
        assertEquals("L1", h(0).labelView.text.toString())
        // An out-of-range bind fails with the shown list's size, ten.
        val e = assertThrows(IndexOutOfBoundsException::class.java) { adapter.bindViewHolder(h(0), 10) }
        assertEquals("Index: 10, Size: 10", e.message)
        // inGetItem is reset even after the failed lookup.
        assertFalse(adapter.differ.inGetItem.value)
        // Idles until the differ clears its snapshot, which marks the diff as done; after layout
        // the new label shows.
        while (adapter.differ.snapshotReference.get() != null) shadowOf(getMainLooper()).idle()
        lay()
        assertEquals("new", h(0).labelView.text.toString())

        // A holder that showed a tiled gateway shows a story's time in the plain colour
        val bar = h(2).itemView.requireViewById<TextView>(R.id.tiny_item_action_bar)
        assertEquals(WHITE, bar.currentTextColor)
        // Rebinding the holder from position 2 with row 0 resets the action bar text to ink.
        adapter.bindViewHolder(h(2), 0)
        assertEquals(ink, bar.currentTextColor)
    }

    private fun visible() = TinyItemAdapter.getVisibleItems(adapter)

    @Test
    fun visibleItemsAreTheRowsOnScreen() {
        // Before any list is submitted, nothing is visible.
        assertEquals(emptyList<TinySectionItem>(), visible())
        adapter.submitList(rows, 0, 1)
        // Before layout, only the first row counts.
        assertEquals(rows.subList(0, 1), visible())
        lay()
        // A height one pixel past row 2's top fits rows 0 to 2.
        lay(h(2).itemView.top + 1)
        assertEquals(rows.subList(0, 3), visible())
        // Scrolling row 1 to the top takes row 0 off screen.
        rv.scrollBy(0, h(1).itemView.top)
        assertEquals(rows.subList(1, 3), visible())
    }

    @Test
    fun labelTapOpensSectionLink() {
        adapter.submitList(rows, 0, 1)
        lay()
        // Each label tap starts an activity carrying the row's link id, with home, the adapter's
        // section, as source.
        for ((i, id) in listOf(0 to "s1", 3 to "s-bundle", 8 to "k2")) {
            h(i).labelView.performClick()
            val started = shadowOf(host).nextStartedActivity
            assertEquals("$id home", "${started.getStringExtra("section_id")} ${started.getStringExtra("source")}")
        }
        // Row 1 has no link, so tapping its label starts nothing.
        h(1).labelView.performClick()
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun franchiseCardTakesTitleAndTextFromCustomizer() {
        val items = arrayListOf<ContentItem<FeedItem>>(FranchiseItem(src()), FranchiseItem(src()))
        fun card(c: ItemCustomizer?) = FranchiseCarouselCard(FranchiseItem(lazyOf(FeedItem().apply { customizer = c })), items)
        val full = card(ItemCustomizer(Customizations("Picks", "Best of")))
        assertSame(items, full.getItems())
        assertEquals("Picks" to "Best of", full.title to full.text)
        // Without a customizer, or with an empty one, the title and text are both null.
        for (bare in listOf(card(null), card(ItemCustomizer()))) assertEquals(null to null, bare.title to bare.text)
    }
}
