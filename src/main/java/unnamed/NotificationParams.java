/*
 * Immutable pair of a context and the platform Notification.Builder. NotificationStyle builds a
 * fresh one each time the style is applied.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

/** What a style needs to apply itself: the context and the platform builder. */
public final class NotificationParams {
    public final Context context;
    public final Notification.Builder builder;

    public NotificationParams(Context context, Notification.Builder builder) {
        this.context = context;
        this.builder = builder;
    }
}
