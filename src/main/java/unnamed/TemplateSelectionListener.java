/*
 * Dialog click handler that maps the chosen index to its option label, stores the matching
 * template in the static LayoutOverrides.forcedTemplate, and then passes the label to the
 * callback. The label "(Not forced)" sets the override to null instead of looking up a template,
 * and an index outside options throws.
 */
package unnamed;

import android.content.DialogInterface;

import flipboard.gui.section.LayoutOverrides;
import flipboard.model.SectionPageTemplate;
import flipboard.service.AppServices;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateSelectionListener implements DialogInterface.OnClickListener {
    public final String[] options;
    public final SelectionCallback callback;

    public TemplateSelectionListener(String[] options, SelectionCallback callback) {
        this.options = options;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String label = this.options[which];
        SectionPageTemplate template = null;
        if (!Intrinsics.areEqual(label, "(Not forced)")) {
            template = AppServices.findTemplate(label);
        }
        LayoutOverrides.forcedTemplate = template;
        this.callback.invoke(label);
    }
}
