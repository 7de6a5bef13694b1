/*
 * Models the entries a feed list shows. Each entry wraps its source lazily and carries display
 * fields and a section link. Tiny rows pair an entry with a timestamp and a label so a
 * RecyclerView list can diff them.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.flipboard.data.models.ValidSectionLink
import flipboard.model.FeedItem

/** A feed entry as the lists show it; [source] gives the item it was made from. */
internal abstract class ContentItem<T>(val source: Lazy<T>)

/** The section an entry belongs to or leads to. */
internal class SectionInfo(val link: ValidSectionLink?)

internal class StoryPreview(val title: String?, val images: List<String>)

internal class StoryItem(source: Lazy<FeedItem>, val preview: StoryPreview, val sectionInfo: SectionInfo) :
    ContentItem<FeedItem>(source)

/** An entry that leads into a section; [type] is topic, bundle, magazine or profile. */
internal class SectionGatewayItem(
    source: Lazy<FeedItem>,
    val type: String?,
    val title: String?,
    val image: String?,
    val sectionInfo: SectionInfo
) : ContentItem<FeedItem>(source)

internal class SectionLinkItem(source: Lazy<FeedItem>, val title: String?, val image: String?, val sectionInfo: SectionInfo) :
    ContentItem<FeedItem>(source)

internal class FranchiseItem<T>(source: Lazy<T>) : ContentItem<T>(source)

/** One row of a tiny item list. */
internal data class TinySectionItem(val content: ContentItem<FeedItem>, val timestamp: Long, val label: String?) {
    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TinySectionItem>() {
            // Two rows are the same only when both sources yield the identical object. Reading
            // value forces each Lazy that has not been computed yet.
            override fun areItemsTheSame(oldItem: TinySectionItem, newItem: TinySectionItem) =
                oldItem.content.source.value === newItem.content.source.value

            // Data-class equality over content, timestamp and label. The ContentItem classes shown
            // don't override equals, so content compares by reference.
            override fun areContentsTheSame(oldItem: TinySectionItem, newItem: TinySectionItem) = oldItem == newItem
        }
    }
}
