package unnamed;

import android.content.Context;

import com.flipboard.data.models.ValidSectionLink;

import flipboard.gui.section.SectionLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Opens the section of a link, passing the source name given at construction.
 */
public final class LinkOpener implements Function1 {
    public final Context context;
    public final String sourceName;

    public LinkOpener(Context context, String sourceName) {
        this.context = context;
        this.sourceName = sourceName;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any argument that is not a ValidSectionLink fails the cast. The link opens with this
        // sourceName, and the result is always Unit.
        ValidSectionLink validSectionLink = (ValidSectionLink) obj;
        SectionLauncher.open(SectionLauncher.Companion.fromLink(validSectionLink, null, null), this.context, this.sourceName, null, null, null, null, 124);
        return Unit.INSTANCE;
    }
}
