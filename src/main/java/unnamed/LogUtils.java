/*
 * Logs warnings under a fixed tag, with the subject appended directly after the message and no
 * separator.
 */
package unnamed;

import android.util.Log;

public final class LogUtils {
    /** Logs message followed by subject as a warning. */
    public static void warn(Object subject, String message) {
        Log.w("LogUtils", message + subject);
    }
}
