package flipboard.model

/** A section page layout, known by its name. */
data class SectionPageTemplate(val name: String)
