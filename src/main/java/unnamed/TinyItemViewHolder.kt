/*
 * Binds one compact row. The holder looks up its child views once, and bindContent fills in the
 * title, subtitle and thumbnail visibility. A row tap goes to the navigator with the bound content
 * and the holder's section, while a label tap opens the last bound section link. The action bar
 * shows a relative time and changes its text colour for coloured tiles.
 */
package unnamed

import android.graphics.Color
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flipboard.data.models.ValidSectionLink
import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.service.Section

/** Opens what a row stands for. */
internal interface ItemNavigator {
    fun openItem(item: ContentItem<FeedItem>, section: Section)
}

/** The row's footer: when the item was posted, light on a coloured tile. */
internal class ItemActionBar(private val view: TextView) {
    fun bind(item: FeedItem, timestamp: Long) {
        // The time is shown relative to now; the item is not read.
        view.text = DateUtils.getRelativeTimeSpanString(timestamp)
    }

    fun setInverted(inverted: Boolean, animate: Boolean) {
        // White on a coloured tile, otherwise the theme's primary text colour.
        view.setTextColor(if (inverted) Color.WHITE else ViewStyling.resolveColor(R.attr.textPrimary, view.context))
    }
}

/** A tiny row of [section]'s list: tapping it opens the item, tapping its label opens its section link. */
internal class TinyItemViewHolder(private val navigator: ItemNavigator, view: View, private val section: Section) :
    RecyclerView.ViewHolder(view) {
    var boundItem: TinySectionItem? = null
    /**
     * requireViewById throws if the layout lacks the id, so a wrong layout fails as soon as the
     * holder is built.
     */
    val titleView = view.requireViewById<TextView>(R.id.tiny_item_title)
    val labelView = view.requireViewById<TextView>(R.id.tiny_item_label)
    val subtitleView = view.requireViewById<TextView>(R.id.tiny_item_subtitle)
    val gatewayHeader = view.requireViewById<View>(R.id.tiny_item_gateway_header)
    val gatewayIcon = view.requireViewById<View>(R.id.tiny_item_gateway_icon)
    val gatewayTypeView = view.requireViewById<TextView>(R.id.tiny_item_gateway_type)
    val imageView = view.requireViewById<View>(R.id.tiny_item_image)
    val actionBar = ItemActionBar(view.requireViewById<TextView>(R.id.tiny_item_action_bar))
    val contentBinder = ContentBinder()
    private var link: ValidSectionLink? = null

    init {
        labelView.setOnClickListener {
            // Reads link at tap time, so rebinding changes the target without a new listener.
            // Nothing happens while link is null.
            link?.let { LinkOpener(itemView.context, section.info.remoteid).invoke(it) }
        }
    }

    /** Shows [title] and the link's title; the thumbnail (art not loaded here) shows when there are [images]. */
    fun bindContent(title: String?, link: ValidSectionLink?, item: FeedItem, images: List<String>) {
        this.link = link
        titleView.text = title
        subtitleView.text = link?.title
        imageView.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
    }

    inner class ContentBinder {
        fun bind(content: ContentItem<FeedItem>) {
            // The listener is replaced on each bind, so a recycled row opens its newest content.
            itemView.setOnClickListener { navigator.openItem(content, section) }
        }
    }
}
