/*
 * Matches the name exactly and case-sensitively against the template array in app resources, so it
 * needs FlipboardApp.instance set. An unknown name gives null.
 */
package flipboard.service

import flipboard.core.R
import flipboard.model.SectionPageTemplate

object AppServices {
    /** The app's section page template with this name, or null. */
    @JvmStatic
    fun findTemplate(name: String): SectionPageTemplate? =
        FlipboardApp.instance.resources.getStringArray(R.array.section_page_templates)
            .firstOrNull { it == name }?.let { SectionPageTemplate(it) }
}
