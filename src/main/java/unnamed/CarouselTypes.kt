/*
 * Declares the feed card model: a card's type and layout flags, the contract for a card that
 * exposes a row of items, and marker interfaces with no members.
 */
package unnamed

import flipboard.model.FeedItem

/** Kinds of feed cards. */
internal enum class CardType { FRANCHISE_CAROUSEL }

/** A card in a feed: its type and how it is laid out. */
internal open class FeedCard(
    val cardType: CardType,
    val fullBleed: Boolean,
    val showsHeader: Boolean,
    val showsActionBar: Boolean
)

/** A card that shows a row of items. */
internal interface ItemCarousel {
    /**
     * Each entry reaches its FeedItem lazily, through ContentItem.source.
     */
    fun getItems(): List<ContentItem<FeedItem>>
}

// What a CarouselSource gives; nothing reads them yet.
internal interface ContentSource
internal interface ChangeStream
internal interface SectionState
internal interface ItemSection
internal interface LoadStatus
