package unnamed

import android.app.AlertDialog
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.flipboard.data.models.ValidSectionLink
import flipboard.activities.HostActivity
import flipboard.core.R
import flipboard.gui.board.HomeCarouselActivity
import flipboard.gui.section.LayoutOverrides
import flipboard.model.SectionPageTemplate
import flipboard.model.TocSection
import flipboard.service.FlipboardApp
import flipboard.service.Section
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    private fun AlertDialog.Builder.open(): AlertDialog = show().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun settingsDialogStoresChangedValueOnly() {
        val input = EditText(host)
        var confirms = 0
        val dialog = AlertDialog.Builder(host).setTitle(R.string.setting_value_title).setView(input)
            .setPositiveButton(R.string.setting_value_confirm, ConfirmClickListener(input) { confirms++ }).create()
        fun confirm(text: String) {
            dialog.show()
            input.setText(text)
            dialog.getButton(BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val prefs = FlipboardApp.instance.getSharedPreferences("settings", 0)
        confirm("  Cafe\u0301 ")
        assertEquals("Caf\u00e9", prefs.getString("value", null))
        confirm("Caf\u00e9")
        confirm(" Caf\u00e9  ")
        assertEquals(1, confirms)
        confirm("Tea")
        assertEquals("Tea", prefs.getString("value", null))
        assertEquals(2, confirms)
    }

    @Test
    fun templatePickerForcesAndClears() {
        val options = arrayOf("(Not forced)") + host.resources.getStringArray(R.array.section_page_templates)
        val labels = mutableListOf<String>()
        val builder = AlertDialog.Builder(host).setTitle(R.string.template_picker_title).setItems(options, TemplateSelectionListener(options) { labels += it })
        fun pick(i: Int) = shadowOf(builder.open()).clickOnItem(i)
        pick(2)
        assertEquals(SectionPageTemplate("Two items"), LayoutOverrides.forcedTemplate)
        pick(3)
        assertEquals(SectionPageTemplate("Three items"), LayoutOverrides.forcedTemplate)
        pick(0)
        assertNull(LayoutOverrides.forcedTemplate)
        assertEquals(listOf("Two items", "Three items", "(Not forced)"), labels)
    }

    private fun carousel(): HomeCarouselActivity {
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(HomeCarouselActivity::class.java, intent).setup().get()
    }

    private fun assertOpened(source: String, section: String, screen: HomeCarouselActivity) {
        assertEquals(source, screen.source)
        assertEquals("Section: $section", screen.findViewById<TextView>(R.id.carousel_section)!!.text.toString())
    }

    @Test
    fun carouselLauncherAndLinkOpenerOpenTheSection() {
        for (id in listOf("sports", "news/world")) {
            val section = Section(TocSection().apply { remoteid = id })
            SectionCarouselLauncher(host, section, "toc").invoke("tap", 0)
            assertOpened("toc", id, carousel())
            LinkOpener(host, "feed").invoke(ValidSectionLink(id, "Title"))
            assertOpened("feed", id, carousel())
        }
    }
}
