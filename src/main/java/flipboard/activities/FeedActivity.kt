package flipboard.activities

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flipboard.data.models.ValidSectionLink
import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.model.TocSection
import flipboard.service.Section
import flipboard.service.ServiceManager
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.ContentItem
import unnamed.ItemNavigator
import unnamed.Logger
import unnamed.SectionCarouselLauncher
import unnamed.SectionGatewayItem
import unnamed.SectionInfo
import unnamed.SectionLinkItem
import unnamed.StoryItem
import unnamed.StoryPreview
import unnamed.TinyItemAdapter
import unnamed.TinySectionItem

/**
 * The launcher: the tiny rows of one section, fetched from the server. Opening a row opens the
 * home carousel at that section.
 */
class FeedActivity : HostActivity() {
    private val section = Section(TocSection().apply { remoteid = SECTION_ID })
    private lateinit var adapter: TinyItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.feed)
        val layoutManager = LinearLayoutManager(this)
        adapter = TinyItemAdapter(object : ItemNavigator {
            override fun openItem(item: ContentItem<FeedItem>, section: Section) {
                val index = adapter.snapshot().items.indexOfFirst { it.content === item }
                SectionCarouselLauncher(this@FeedActivity, section, SECTION_ID).invoke(item.source.value.id, index)
            }
        }, layoutManager, section)
        val list = requireViewById<RecyclerView>(R.id.feed_list)
        list.layoutManager = layoutManager
        list.adapter = adapter
        ServiceManager.companion.api.refreshFeed(SECTION_ID)
            .subscribeOn(Schedulers.io())
            .map { stream -> stream.items.orEmpty().mapNotNull(::toRow) }
            .subscribe({ rows -> runOnUiThread { adapter.submitList(rows) } }, { Logger.main.w("Feed of $SECTION_ID failed: $it") })
    }

    companion object {
        const val SECTION_ID = "home"
    }
}

/** The row [item] makes by its kind: a story, a section gateway or a section link; null for other kinds. */
private fun toRow(item: FeedItem): TinySectionItem? {
    val link = item.sectionLink
    val info = SectionInfo(link?.remoteid?.let { ValidSectionLink(it, link.title) })
    val source = lazyOf(item)
    val content = when (item.type) {
        "post" -> StoryItem(source, StoryPreview(item.title, listOfNotNull(item.image)), info)
        "topic", "bundle", "magazine", "profile" -> SectionGatewayItem(source, item.type, item.title, item.image, info)
        "sectionLink" -> SectionLinkItem(source, item.title, item.image, info)
        else -> return null
    }
    return TinySectionItem(content, item.time, link?.title)
}
