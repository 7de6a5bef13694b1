/*
 * Holds the feed item and content items for a franchise carousel card, and returns the item list
 * as given.
 */
package unnamed

import flipboard.model.FeedItem

import java.util.ArrayList

internal class FranchiseCarouselCard(val feedItem: FranchiseItem<FeedItem>, private val items: ArrayList<ContentItem<FeedItem>>) : FeedCard(CardType.FRANCHISE_CAROUSEL, false, true, true), ItemCarousel {

    override fun getItems(): List<ContentItem<FeedItem>> {
        return items
    }
    /**
     * Each step of the chain is null-safe, so title and text are null when the source has no
     * customizer or customizations.
     */
    val title = feedItem.source.value.customizer?.customizations?.title
    val text = feedItem.source.value.customizer?.customizations?.text
}
