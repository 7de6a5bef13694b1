/*
 * Shows which section the carousel was opened at. IntentBuilder writes the source and section id
 * under the two EXTRA keys, and onCreate reads them back into public fields before filling the
 * label.
 */
package flipboard.gui.board;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import flipboard.activities.HostActivity;
import flipboard.core.R;

/** The home carousel, opened at the section named in its start intent. */
public class HomeCarouselActivity extends HostActivity {
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_SECTION_ID = "section_id";

    /**
     * Both are null when the intent lacks the extra, and the label then shows null.
     */
    public String source;
    public String sectionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_carousel);
        source = getIntent().getStringExtra(EXTRA_SOURCE);
        sectionId = getIntent().getStringExtra(EXTRA_SECTION_ID);
        ((TextView) findViewById(R.id.carousel_section)).setText(getString(R.string.carousel_opened_at, sectionId));
    }

    /** Where the carousel opens. */
    public abstract static class StartTarget {
        public static final class SectionTarget extends StartTarget {
            public final String remoteId;

            public SectionTarget(String remoteId) {
                this.remoteId = remoteId;
            }
        }
    }

    public static final class IntentBuilder {
        /** Bit 3 of mask marks extras as left out (compiled default arguments). */
        public static Intent buildIntent(Context context, String source, StartTarget target, Bundle extras, int mask) {
            Intent intent = new Intent(context, HomeCarouselActivity.class).putExtra(EXTRA_SOURCE, source);
            // A null or non-section target adds no section id.
            if (target instanceof StartTarget.SectionTarget) {
                intent.putExtra(EXTRA_SECTION_ID, ((StartTarget.SectionTarget) target).remoteId);
            }
            // With mask 8, 8 & 8 is 8, so extras are skipped whatever they hold. Otherwise they
            // are merged last, so a bundle holding either EXTRA key replaces the value set above.
            if ((mask & 8) == 0 && extras != null) {
                intent.putExtras(extras);
            }
            return intent;
        }
    }
}
