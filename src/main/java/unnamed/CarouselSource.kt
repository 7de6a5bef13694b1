/*
 * Declares what a carousel source offers: its changes, section state, item sections, emptiness and
 * load status.
 */
package unnamed

internal interface CarouselSource : ContentSource {
    fun getChanges(): ChangeStream
    fun getSectionState(): SectionState
    fun getItemSections(): List<ItemSection>
    fun isEmpty(): Boolean
    fun getLoadState(): LoadStatus
}
