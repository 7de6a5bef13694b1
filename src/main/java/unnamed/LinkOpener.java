package unnamed;

import android.content.Context;

import com.flipboard.data.models.ValidSectionLink;

import flipboard.gui.section.SectionLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Rope node that joins two byte sequences. Its length is the sum of both sides and its depth is
 * one more than the deeper side; only the hash is filled in later.
 */
public final class LinkOpener implements Function1 {
    public final Context context;
    public final String sourceName;

    public LinkOpener(Context context, String str) {
        this.context = context;
        this.sourceName = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any argument that is not a ValidSectionLink fails the cast. The link opens with this
        // sourceName, and the result is always Unit.
        ValidSectionLink validSectionLink = (ValidSectionLink) obj;
        Context context = this.context;
        String str = this.sourceName;
        SectionLauncher.open(SectionLauncher.Companion.fromLink(validSectionLink, null, null), context, str, null, null, null, null, 124);
        return Unit.INSTANCE;
    }
}
