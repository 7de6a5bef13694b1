/*
 * When invoked, opens the home carousel screen at a given section, using the captured activity to
 * build and start the intent.
 */
package unnamed;

import flipboard.activities.HostActivity;
import flipboard.gui.board.HomeCarouselActivity;
import flipboard.service.Section;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SectionCarouselLauncher implements Function2 {
    public final Section section;
    public final HostActivity activity;
    public final String source;

    public SectionCarouselLauncher(HostActivity activity, Section section, String source) {
        this.section = section;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public final Object invoke(Object itemId, Object index) {
        // The target is built from the section's remote id, so the carousel opens on that section
        // whatever item id and index the caller passes.
        HomeCarouselActivity.StartTarget.SectionTarget target = new HomeCarouselActivity.StartTarget.SectionTarget(this.section.info.getRemoteid());
        HostActivity host = this.activity;
        host.startActivity(HomeCarouselActivity.IntentBuilder.buildIntent(host, this.source, target, null, 8));
        return Unit.INSTANCE;
    }
}
