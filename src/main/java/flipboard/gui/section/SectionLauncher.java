/*
 * Turns a section link into a launcher holding only its remote id, then opens the home carousel at
 * that id through a SectionTarget.
 */
package flipboard.gui.section;

import android.content.Context;

import com.flipboard.data.models.ValidSectionLink;

import flipboard.gui.board.HomeCarouselActivity;

/** Opens a section: the home carousel, at that section. */
public final class SectionLauncher {
    public static final Companion Companion = new Companion();

    public final String remoteId;

    public SectionLauncher(String remoteId) {
        this.remoteId = remoteId;
    }

    public static final class Companion {
        /** The two options after the link are not set by any caller here. */
        public SectionLauncher fromLink(ValidSectionLink link, Object a, Object b) {
            // a, b and the link's title are dropped; only the remote id survives.
            return new SectionLauncher(link.getRemoteId());
        }
    }

    /**
     * Compiled form of a call with default arguments: the mask marks the options a to d as left
     * out, and none of them changes how the section opens here.
     */
    public static void open(SectionLauncher target, Context context, String source, Object a, Object b, Object c, Object d, int mask) {
        HomeCarouselActivity.StartTarget.SectionTarget start = new HomeCarouselActivity.StartTarget.SectionTarget(target.remoteId);
        // Passes null extras with mask 8, so no extras reach the intent; only the source and the
        // remote id do.
        context.startActivity(HomeCarouselActivity.IntentBuilder.buildIntent(context, source, start, null, 8));
    }
}
