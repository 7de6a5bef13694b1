package flipboard.activities

import android.os.Looper.getMainLooper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R
import flipboard.service.ServiceManager
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.*

@RunWith(RobolectricTestRunner::class)
class FeedActivityTest {
    private val server = StandInServer.start(0)

    @After
    fun stop() = server.stop(0)

    /** Starts the launcher and idles the main thread until [done]. */
    private fun launch(done: (FeedActivity) -> Boolean): FeedActivity {
        ServiceManager.companion.baseUrl = "http://127.0.0.1:${server.address.port}/"
        val screen = Robolectric.buildActivity(FeedActivity::class.java).setup().get()
        var n = 0
        while (!done(screen) && n++ < 500) Thread.sleep(10).also { shadowOf(getMainLooper()).idle() }
        return screen
    }

    private fun list(screen: FeedActivity) = screen.requireViewById<RecyclerView>(R.id.feed_list)

    private fun rows(screen: FeedActivity) = (list(screen).adapter as TinyItemAdapter).snapshot().items

    private fun shown() = launch { list(it).childCount > 0 }

    @Test
    fun listsTheSectionsRowsFromTheServer() {
        val screen = shown()
        val rows = rows(screen)
        assertEquals(9, rows.size)
        assertTrue(rows.all { it.content.source.value.id.startsWith("home-") })
        assertEquals(listOf(3, 4, 2), listOf(StoryItem::class, SectionGatewayItem::class, SectionLinkItem::class).map { k -> rows.count { k.isInstance(it.content) } })
        // A gateway row shows its label and time as two words, apart.
        val holder = list(screen).findViewHolderForAdapterPosition(3) as TinyItemViewHolder
        val time = holder.itemView.requireViewById<View>(R.id.tiny_item_action_bar)
        assertEquals("Technology", holder.labelView.text.toString())
        assertTrue(holder.labelView.height > 0 && time.left > holder.labelView.right && time.height > 0)
    }

    @Test
    fun rowTapOpensTheCarouselAtTheListsSectionAndLabelTapAtTheLink() {
        val screen = shown()
        val holder = list(screen).findViewHolderForAdapterPosition(4) as TinyItemViewHolder
        holder.itemView.performClick()
        assertEquals("home", shadowOf(screen).nextStartedActivity.getStringExtra("section_id"))
        holder.labelView.performClick()
        assertEquals("bundle/climate", shadowOf(screen).nextStartedActivity.getStringExtra("section_id"))
    }

    @Test
    fun opensEmptyWithoutServer() {
        server.stop(0)
        val screen = launch { ShadowLog.getLogsForTag(Logger.TAG).isNotEmpty() }
        assertTrue(ShadowLog.getLogsForTag(Logger.TAG).single().msg.startsWith("Feed of home failed"))
        assertEquals(0, list(screen).adapter!!.itemCount)
    }
}
