/*
 * Bridges NotificationCompat's style hook to subclasses. When the compat builder builds, apply
 * wraps the builder's context and the platform builder in NotificationParams and calls applyTo.
 */
package unnamed;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;

/** A notification style that applies itself to the platform builder when its builder builds. */
public abstract class NotificationStyle extends NotificationCompat.Style {
    public boolean hasSummaryText;
    public CharSequence summaryText;

    public abstract void applyTo(NotificationParams params);

    public abstract String getStyleClassName();

    @Override
    public void apply(NotificationBuilderWithBuilderAccessor builder) {
        applyTo(new NotificationParams(mBuilder.mContext, builder.getBuilder()));
    }
}
