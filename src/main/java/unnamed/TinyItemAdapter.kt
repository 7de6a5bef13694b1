/*
 * Binds paged TinySectionItem rows to the tiny generic item layout. onCreateViewHolder inflates
 * that layout and hands each holder the shared navigator and section. onBindViewHolder reads the
 * item at a position from the differ's snapshot, or from its presenter when there is no snapshot.
 * It then resets the row's colours and visibility, applies styling for story, section gateway or
 * section link content, and binds the content, action bar and label that all kinds share.
 * getVisibleItems uses the layout manager to return the items currently on screen.
 */
package unnamed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import flipboard.core.R
import flipboard.service.Section

/**
 * In the shown code the layout manager is read only by getVisibleItems; navigator and section are
 * passed to every view holder created.
 */
internal class TinyItemAdapter(
    private val navigator: ItemNavigator,
    private val layoutManager: LinearLayoutManager,
    private val section: Section
) : PagingListAdapter<TinySectionItem, TinyItemViewHolder>(TinySectionItem.DIFF_CALLBACK) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TinyItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.generic_item_tiny, parent, false)

        return TinyItemViewHolder(navigator, view, section)
    }

    override fun onBindViewHolder(holder: TinyItemViewHolder, position: Int) {
        // Look up the item while the differ's access flag is held
        val inGetItem = differ.inGetItem
        val sectionItem: TinySectionItem? = try {
            // Swaps in true whatever the current value is, and retries only when the value changed
            // between the read and the swap.
            do {
                val current = inGetItem.value
            } while (!inGetItem.compareAndSet(current, true))
            // Set before any lookup, so it is updated even for out-of-range or placeholder
            // positions.
            differ.lastAccessedIndex = position
            val snapshot = differ.snapshotReference.get()
            if (snapshot != null) {
                if (position >= 0 && position < snapshot.size) {
                    // Skips leading placeholders, e.g. with size 10, placeholdersBefore 2 and
                    // dataCount 5, position 3 maps to index 1, while position 8 maps to 6, which
                    // is not below 5 and so gives null.
                    val index = position - snapshot.placeholdersBefore
                    if (index >= 0 && index < snapshot.dataCount) {
                        snapshot.getItem(index)
                    } else {
                        // A placeholder position gives null, and the holder is then left with
                        // whatever it showed before.
                        null
                    }
                } else {
                    // An out-of-range position passes the size and a message to IndexErrors.raise;
                    // if that returns, the item is null.
                    val builder = MessageBuilders.build(position, "Index: ", ", Size: ")
                    IndexErrors.raise(snapshot.size, builder)
                    null
                }
            } else {
                // Without a snapshot, the presenter answers the lookup directly.
                differ.presenter.get(position)
            }
        } finally {
            // Runs in finally, so the flag is cleared even if the lookup throws.
            do {
                val current = inGetItem.value
            } while (!inGetItem.compareAndSet(current, false))
        }

        if (sectionItem != null) {
            val si: TinySectionItem = sectionItem
            holder.boundItem = si

            val itemView = holder.itemView
            val context = itemView.context
            // Holders are recycled, so the default colours and hidden gateway views are set first
            // to undo styling left by a previously bound gateway row.
            val contrastTextColor = ViewStyling.resolveColor(R.attr.textPrimary, context)

            itemView.setBackgroundColor(
                ViewStyling.resolveColor(R.attr.backgroundDefault, context)
            )

            holder.titleView.setTextColor(contrastTextColor)
            holder.labelView.setTextColor(contrastTextColor)
            holder.gatewayHeader.setVisibility(View.GONE)
            holder.subtitleView.setVisibility(View.GONE)
            holder.actionBar.setInverted(false, false)

            when (val sectionItem = si.content) {
                is StoryItem -> {
                    holder.bindContent(
                        sectionItem.preview.title,
                        sectionItem.sectionInfo.link,
                        sectionItem.source.value,
                        sectionItem.preview.images
                    )
                }

                is SectionGatewayItem -> {
                    val sectionInfo = sectionItem.sectionInfo
                    val title = sectionItem.title
                    // Gateway and link items carry one image, wrapped into a list because
                    // bindContent takes a list of images.
                    val imageList = ListHelpers.wrap(sectionItem.image)

                    holder.bindContent(title, sectionInfo.link, sectionItem.source.value, imageList)

                    holder.gatewayHeader.setVisibility(View.VISIBLE)
                    holder.gatewayIcon.setVisibility(View.GONE)
                    // Only bundle and magazine show the gateway icon; an unknown type gets null
                    // text.
                    ViewStyling.applyText(
                        holder.gatewayTypeView,
                        when (sectionItem.type) {
                            "topic" -> context.getText(R.string.section_gateway_type_topic)
                            "bundle" -> {
                                holder.gatewayIcon.setVisibility(View.VISIBLE)
                                context.getText(R.string.profile_metric_packages_singular)
                            }

                            "magazine" -> {
                                holder.gatewayIcon.setVisibility(View.VISIBLE)
                                context.getText(R.string.section_gateway_type_magazine)
                            }

                            "profile" -> context.getText(R.string.section_gateway_type_profile)
                            else -> null
                        }
                    )

                    // Set foreground/background using the featured section's tile color
                    val backgroundColorHint = sectionItem.source.value.section?.let { featuredSection ->
                        featuredSection.tileImage?.backgroundColorHint?.let { backgroundColor ->
                            if (sectionItem.source.value.itemRenderHints?.prefersNeutralBackgroundColor != true) {
                                // The tile colour is used unless prefersNeutralBackgroundColor is
                                // true; a null hint flag still lets the colour through.
                                return@let backgroundColor
                            }

                            null
                        }
                    }

                    val backgroundColor = backgroundColorHint ?: ViewStyling.resolveColor(R.attr.backgroundDefault, context)

                    // White text is chosen only when a tile colour is the background; otherwise
                    // the theme's primary text colour matches the default background.
                    val foregroundColor = if (backgroundColorHint == null) {
                        ViewStyling.resolveColor(R.attr.textPrimary, context)
                    } else {
                        Color.WHITE
                    }

                    itemView.setBackgroundColor(backgroundColor)
                    holder.gatewayTypeView.setTextColor(foregroundColor)
                    holder.titleView.setTextColor(foregroundColor)
                    holder.labelView.setTextColor(foregroundColor)
                    holder.subtitleView.setTextColor(foregroundColor)
                    holder.subtitleView.setVisibility(View.VISIBLE)
                    // The action bar is inverted only over a tile colour.
                    holder.actionBar.setInverted(backgroundColorHint != null, false)
                }

                is SectionLinkItem -> {
                    val title = sectionItem.title
                    val item = sectionItem.source
                    val image = sectionItem.image
                    val imageList = ListHelpers.wrap(image)
                    holder.bindContent(title, sectionItem.sectionInfo.link, item.value, imageList)
                }
            }
            // Runs for every item after the kind-specific setup, so it always sees the views
            // already configured.
            holder.contentBinder.bind(si.content)
            holder.actionBar.bind(si.content.source.value, si.timestamp)
            holder.labelView.text = si.label
        }
    }

    companion object {
        @JvmStatic
        fun getVisibleItems(adapter: TinyItemAdapter): List<TinySectionItem> {
            val layoutManager = adapter.layoutManager
            val itemCount = adapter.itemCount
            if (itemCount == 0) {
                return emptyList()
            }
            // Clamps into the valid index range, e.g. with 5 items and reported positions 2 to 7,
            // the range becomes 2 to 4.
            val firstVisible = layoutManager.findFirstVisibleItemPosition().coerceIn(0, itemCount - 1)
            val lastVisible = layoutManager.findLastVisibleItemPosition().coerceIn(0, itemCount - 1)
            // subList excludes its end index, hence the plus one; for 2 to 4 this returns three
            // items.
            return adapter.snapshot().items.subList(firstVisible, lastVisible + 1)
        }
    }
}
