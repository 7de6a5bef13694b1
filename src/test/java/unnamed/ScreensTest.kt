/*
 * Checks that SectionCarouselLauncher and LinkOpener, called from a Robolectric HostActivity,
 * start HomeCarouselActivity for the given section and source. The test builds the started intent
 * into a real activity and reads its source field and its section label.
 */
package unnamed

import android.widget.TextView
import com.flipboard.data.models.ValidSectionLink
import flipboard.activities.HostActivity
import flipboard.core.R
import flipboard.gui.board.HomeCarouselActivity
import flipboard.model.TocSection
import flipboard.service.Section
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    private fun carousel(): HomeCarouselActivity {
        // Takes the next intent the host started, so each call must follow exactly one launch.
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(HomeCarouselActivity::class.java, intent).setup().get()
    }

    private fun assertOpened(source: String, section: String, screen: HomeCarouselActivity) {
        assertEquals(source, screen.source)
        assertEquals("Section: $section", screen.findViewById<TextView>(R.id.carousel_section)!!.text.toString())
    }

    @Test
    fun carouselLauncherAndLinkOpenerOpenTheSection() {
        // A section id that contains a slash is passed through unchanged.
        for (id in listOf("sports", "news/world")) {
            val section = Section(TocSection().apply { remoteid = id })
            SectionCarouselLauncher(host, section, "toc").invoke("tap", 0)
            assertOpened("toc", id, carousel())
            LinkOpener(host, "feed").invoke(ValidSectionLink(id, "Title"))
            assertOpened("feed", id, carousel())
        }
    }
}
