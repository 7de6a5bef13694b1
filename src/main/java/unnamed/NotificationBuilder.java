/*
 * A NotificationCompat.Builder subclass that adds nothing; it only forwards the context and
 * channel id.
 */
package unnamed;

import android.content.Context;
import androidx.core.app.NotificationCompat;

public class NotificationBuilder extends NotificationCompat.Builder {
    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }
}
