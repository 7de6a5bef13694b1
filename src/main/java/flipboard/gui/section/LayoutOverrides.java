/*
 * Shared across the process through one mutable static field, which starts null.
 */
package flipboard.gui.section;

import flipboard.model.SectionPageTemplate;

/** Layout choices forced from the settings; null leaves the choice to the layout. */
public final class LayoutOverrides {
    public static SectionPageTemplate forcedTemplate;
}
