/*
 * Small parts of a FeedItem. @JvmField exposes each property as a plain public field, so Java code
 * reads it directly without getters.
 */
package flipboard.model

/** The section a feed item features; its tile image carries a colour hint. */
class FeedSection(@JvmField var tileImage: TileImage? = null)

/** A section's tile image: [backgroundColorHint] is an ARGB colour, null without one. */
class TileImage(@JvmField var backgroundColorHint: Int? = null)

/** How a feed item asks to be drawn. */
class ItemRenderHints(@JvmField var prefersNeutralBackgroundColor: Boolean = false)

/** Edits a curator made to a feed item. */
class ItemCustomizer(@JvmField var customizations: Customizations? = null)

/**
 * Title and text both default to null when not given.
 */
class Customizations(@JvmField var title: String? = null, @JvmField var text: String? = null)
