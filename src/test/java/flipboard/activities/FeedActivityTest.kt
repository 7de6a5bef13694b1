/*
 * Drives FeedActivity under Robolectric against a local HTTP server, pointing the shared
 * ServiceManager base URL at it before each launch. Tests either wait for the list to fill, using
 * a polling loop that idles the main looper, or drive the options menu and its AlertDialogs
 * through shadows. Menu actions change process-wide state such as AppSettings.value and
 * LayoutOverrides.forcedTemplate, and the activity shows the result in its action bar subtitle.
 * The activity shadow's started intents reveal which section_id each tap opens.
 */
package flipboard.activities

import android.app.AlertDialog
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R
import flipboard.gui.section.LayoutOverrides
import flipboard.model.SectionPageTemplate
import flipboard.service.ServiceManager
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import unnamed.*

@RunWith(RobolectricTestRunner::class)
class FeedActivityTest {
    // Port 0 lets the system pick a free port. JUnit makes a new instance for each test, so each
    // test gets its own server, which stop() shuts down afterwards.
    private val server = StandInServer.start(0)

    @After
    fun stop() = server.stop(0)

    private fun launch(): FeedActivity {
        // Set before building, so that the activity created by setup() talks to this test's
        // server.
        ServiceManager.companion.baseUrl = "http://127.0.0.1:${server.address.port}/"
        return Robolectric.buildActivity(FeedActivity::class.java).setup().get()
    }

    /** Idles the main thread until [done]. */
    private fun idleUntil(done: () -> Boolean) {
        var n = 0
        // Polls up to 500 times at 10 ms, about five seconds, and idles the main looper each round
        // so posted replies are delivered. On timeout it returns silently and leaves the failure
        // to the caller's assertions.
        while (!done() && n++ < 500) Thread.sleep(10).also { shadowOf(getMainLooper()).idle() }
    }

    private fun list(screen: FeedActivity) = screen.requireViewById<RecyclerView>(R.id.feed_list)

    private fun rows(screen: FeedActivity) = (list(screen).adapter as TinyItemAdapter).snapshot().items

    // Launches, then waits until the RecyclerView has laid out at least one child.
    private fun shown() = launch().also { idleUntil { list(it).childCount > 0 } }

    @Test
    fun listsTheSectionsRowsFromTheServer() {
        val screen = shown()
        val rows = rows(screen)
        assertEquals(9, rows.size)
        assertTrue(rows.all { it.content.source.value.id.startsWith("home-") })
        // Counts rows per content class: 3 stories, 4 gateways and 2 links, which add up to the 9
        // rows asserted above.
        assertEquals(listOf(3, 4, 2), listOf(StoryItem::class, SectionGatewayItem::class, SectionLinkItem::class).map { k -> rows.count { k.isInstance(it.content) } })
        // A gateway row shows its label and time as two words, apart.
        val holder = list(screen).findViewHolderForAdapterPosition(3) as TinyItemViewHolder
        val time = holder.itemView.requireViewById<View>(R.id.tiny_item_action_bar)
        assertEquals("Technology", holder.labelView.text.toString())
        // Both views must have been laid out with a height, and the time view must start right of
        // the label's right edge so the two don't overlap.
        assertTrue(holder.labelView.height > 0 && time.left > holder.labelView.right && time.height > 0)
    }

    @Test
    fun rowTapOpensTheCarouselAtTheListsSectionAndLabelTapAtTheLink() {
        val screen = shown()
        val holder = list(screen).findViewHolderForAdapterPosition(4) as TinyItemViewHolder
        // Tapping the row opens the carousel at the list's own section, home.
        holder.itemView.performClick()
        assertEquals("home", shadowOf(screen).nextStartedActivity.getStringExtra("section_id"))
        // Tapping the label instead opens the row's linked section.
        holder.labelView.performClick()
        assertEquals("bundle/climate", shadowOf(screen).nextStartedActivity.getStringExtra("section_id"))
    }

    @Test
    fun opensEmptyWithoutServer() {
        // Stopping the server before launch makes the feed request fail, so the test waits for the
        // log line under Logger.TAG rather than for rows.
        server.stop(0)
        val screen = launch()
        idleUntil { ShadowLog.getLogsForTag(Logger.TAG).isNotEmpty() }
        assertTrue(ShadowLog.getLogsForTag(Logger.TAG).single().msg.startsWith("Feed of home failed"))
        // The failure leaves the adapter empty rather than stopping the activity.
        assertEquals(0, list(screen).adapter!!.itemCount)
    }

    private fun menu(screen: FeedActivity, item: Int): AlertDialog {
        // clickMenuItem runs the activity's menu handler, and getLatestAlertDialog returns the
        // most recent dialog Robolectric recorded.
        shadowOf(screen).clickMenuItem(item)
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    /** Types [text] into the dialog's field and confirms it. */
    private fun confirm(dialog: AlertDialog, text: String) {
        (shadowOf(dialog).view as EditText).setText(text)
        dialog.getButton(BUTTON_POSITIVE).performClick()
        // Idling runs the work posted by the positive button's handler before the caller asserts.
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun valueMenuStoresAndShowsAChangedValueOnly() {
        val screen = launch()
        // The input has surrounding spaces and an e followed by a combining accent. The stored and
        // shown value is trimmed and composed, so it equals the precomposed spelling.
        confirm(menu(screen, R.id.menu_value), "  Cafe\u0301 ")
        assertEquals("Caf\u00e9" to "Caf\u00e9", AppSettings.value to screen.actionBar!!.subtitle)
        // Clearing the subtitle lets the next confirm show whether it sets the subtitle again.
        screen.actionBar!!.subtitle = null
        val again = menu(screen, R.id.menu_value)
        // The dialog opens prefilled with the stored value.
        assertEquals("Caf\u00e9", (shadowOf(again).view as EditText).text.toString())
        // After trimming, this equals the stored value, so it is not a change and the subtitle
        // stays null.
        confirm(again, " Caf\u00e9")
        assertNull(screen.actionBar!!.subtitle)
    }

    @Test
    fun templateMenuForcesAndClears() {
        val screen = launch()
        // Item 2 forces the template named Two items; item 0 below clears the override and shows
        // (Not forced).
        shadowOf(menu(screen, R.id.menu_template)).clickOnItem(2)
        assertEquals(SectionPageTemplate("Two items") to "Two items", LayoutOverrides.forcedTemplate to screen.actionBar!!.subtitle)
        shadowOf(menu(screen, R.id.menu_template)).clickOnItem(0)
        assertEquals(null to "(Not forced)", LayoutOverrides.forcedTemplate to screen.actionBar!!.subtitle)
    }

    /** Searches [query] from the menu and waits for the reply's dialog. */
    private fun search(query: String): Pair<FeedActivity, ShadowAlertDialog> {
        val screen = launch()
        val ask = menu(screen, R.id.menu_search)
        confirm(ask, query)
        // The reply opens a new dialog, so comparing identity with the query dialog shows when it
        // has appeared.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() !== ask }
        return screen to shadowOf(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun searchMenuListsTheSectionsFoundAndOpensOne() {
        val (screen, found) = search("world NEWS")
        // The query matches regardless of case, and both titles appear in this order.
        assertEquals(listOf("World News", "News Around the World"), found.items.map { it.toString() })
        found.clickOnItem(1)
        // Item 1 is the second title, News Around the World, whose section id the started intent
        // carries.
        assertEquals("magazine/around-the-world", shadowOf(screen).nextStartedActivity.getStringExtra("section_id"))
    }

    @Test
    fun emptySearchShowsTheServersMessage() {
        // An empty query is still sent, and the server's error text becomes the reply dialog's
        // message.
        assertEquals("q is empty", search("").second.message.toString())
    }
}
