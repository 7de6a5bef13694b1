/*
 * Shows one section's feed as a list. onCreate builds the adapter, then fetches the section on an
 * IO thread, turns each FeedItem into a row through toRow and submits the rows on the main thread.
 * A tap looks up the row's position in the adapter's current snapshot and opens the carousel
 * there. The menu's dialogs do three things: edit the stored value, pick a template, or run a
 * section search. A snapshot write observer catches the search reply, and a second dialog shows
 * it.
 */
package flipboard.activities

import android.app.AlertDialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flipboard.data.models.ValidSectionLink
import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.model.TocSection
import flipboard.service.Section
import flipboard.service.ServiceManager
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.AppSettings
import unnamed.ConfirmClickListener
import unnamed.ContentItem
import unnamed.ItemNavigator
import unnamed.LinkOpener
import unnamed.Logger
import unnamed.PendingSearchHandler
import unnamed.QueryInput
import unnamed.SearchPresenter
import unnamed.SearchState
import unnamed.SectionCarouselLauncher
import unnamed.SectionGatewayItem
import unnamed.SectionInfo
import unnamed.SectionLinkItem
import unnamed.StoryItem
import unnamed.StoryPreview
import unnamed.TemplateSelectionListener
import unnamed.TinyItemAdapter
import unnamed.TinySectionItem

/**
 * The launcher: the tiny rows of one section, fetched from the server. Opening a row opens the
 * home carousel at that section. Its menu edits the settings value, forces a page template and
 * searches sections.
 */
class FeedActivity : HostActivity() {
    /**
     * Handed to the adapter, which passes a section back to openItem; its remote id is SECTION_ID.
     */
    private val section = Section(TocSection().apply { remoteid = SECTION_ID })
    private lateinit var adapter: TinyItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.feed)
        val layoutManager = LinearLayoutManager(this)
        // adapter is read in openItem, which runs only on a tap, after this assignment has
        // finished.
        adapter = TinyItemAdapter(object : ItemNavigator {
            override fun openItem(item: ContentItem<FeedItem>, section: Section) {
                // Matched by identity against the rows shown now; an item no longer there gives
                // -1, which is passed on as is.
                val index = adapter.snapshot().items.indexOfFirst { it.content === item }
                SectionCarouselLauncher(this@FeedActivity, section, SECTION_ID).invoke(item.source.value.id, index)
            }
        }, layoutManager, section)
        val list = requireViewById<RecyclerView>(R.id.feed_list)
        list.layoutManager = layoutManager
        list.adapter = adapter
        // Fetching and mapping run on the IO scheduler, so submitList is posted to the UI thread.
        // A failure is only logged and the list stays empty.
        ServiceManager.companion.api.refreshFeed(SECTION_ID)
            .subscribeOn(Schedulers.io())
            .map { stream -> stream.items.orEmpty().mapNotNull(::toRow) }
            .subscribe({ rows -> runOnUiThread { adapter.submitList(rows) } }, { Logger.main.w("Feed of $SECTION_ID failed: $it") })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.feed, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_value -> editValue()
            R.id.menu_template -> pickTemplate()
            R.id.menu_search -> search()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** A changed value is stored and shown as the subtitle. */
    private fun editValue() {
        val input = EditText(this).apply { setText(AppSettings.value) }
        // The subtitle is read back from AppSettings, not from the field, so it shows what was
        // stored.
        AlertDialog.Builder(this).setTitle(R.string.setting_value_title).setView(input)
            .setPositiveButton(R.string.setting_value_confirm, ConfirmClickListener(input) { actionBar?.subtitle = AppSettings.value })
            .show()
    }

    private fun pickTemplate() {
        // Prepending shifts the templates by one: with templates a and b, options is not-forced,
        // a, b, and b sits at index 2.
        val options = arrayOf("(Not forced)") + resources.getStringArray(R.array.section_page_templates)
        AlertDialog.Builder(this).setTitle(R.string.template_picker_title)
            .setItems(options, TemplateSelectionListener(options) { actionBar?.subtitle = it })
            .show()
    }

    /** Searches the typed query; the reply, when it reaches the search state, is shown. */
    private fun search() {
        val input = EditText(this)
        AlertDialog.Builder(this).setTitle(R.string.search_title).setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val state = SearchState()
                // lateinit because the observer disposes its own handle, which exists only once
                // registration returns.
                lateinit var reply: ObserverHandle
                // Registered before the search starts, so a reply written during invoke is not
                // missed.
                reply = Snapshot.registerGlobalWriteObserver {
                    // Only writes to this search's two state objects count. The first one disposes
                    // the observer, so the results show once, built on the UI thread.
                    if (it === state.results || it === state.error) {
                        reply.dispose()
                        runOnUiThread { showResults(state) }
                    }
                }
                PendingSearchHandler(SearchPresenter(state, SEARCH_SOURCE)).invoke(QueryInput(input.text.toString()))
            }
            .show()
    }

    /** Lists the sections found, a pick opening it; a failed search shows why. */
    private fun showResults(state: SearchState) {
        val results = state.results.value
        val sections = results?.sections.orEmpty()
        val dialog = AlertDialog.Builder(this).setTitle(R.string.search_title)
        if (results?.success == true) {
            // Index i maps back to sections[i]; a picked section must have a remote id, or !!
            // throws.
            dialog.setItems(sections.map { it.title }.toTypedArray()) { _, i ->
                LinkOpener(this, SEARCH_SOURCE).invoke(ValidSectionLink(sections[i].remoteid!!, sections[i].title))
            }
        } else {
            // The server message comes first, then the error's text; with neither, the dialog has
            // no message.
            dialog.setMessage(results?.errormessage ?: state.error.value?.toString())
        }
        dialog.show()
    }

    companion object {
        const val SECTION_ID = "home"
        const val SEARCH_SOURCE = "search"
    }
}

/** The row [item] makes by its kind: a story, a section gateway or a section link; null for other kinds. */
private fun toRow(item: FeedItem): TinySectionItem? {
    val link = item.sectionLink
    val info = SectionInfo(link?.remoteid?.let { ValidSectionLink(it, link.title) })
    val source = lazyOf(item)
    // Any other type, null included, returns null so the row is dropped; a post with no image gets
    // an empty image list.
    val content = when (item.type) {
        "post" -> StoryItem(source, StoryPreview(item.title, listOfNotNull(item.image)), info)
        "topic", "bundle", "magazine", "profile" -> SectionGatewayItem(source, item.type, item.title, item.image, info)
        "sectionLink" -> SectionLinkItem(source, item.title, item.image, info)
        else -> return null
    }
    return TinySectionItem(content, item.time, link?.title)
}
