/*
 * Each access opens the preferences through FlipboardApp.instance, so it needs the application
 * started. Writes commit with apply, and a null value removes the key.
 */
package unnamed

import android.content.Context
import flipboard.service.FlipboardApp

/** Settings kept in the app's SharedPreferences. */
object AppSettings {
    private val prefs
        get() = FlipboardApp.instance.getSharedPreferences("settings", Context.MODE_PRIVATE)

    var value: String?
        get() = prefs.getString("value", null)
        set(value) = prefs.edit().putString("value", value).apply()
}
