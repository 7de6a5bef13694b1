/*
 * Publishes the application object in a static field when it starts.
 */
package flipboard.service

import android.app.Application
import android.content.Context

/**
 * The application; the rest of the app reaches it through [instance].
 */
class FlipboardApp : Application() {
    val context: Context
        get() = applicationContext

    override fun onCreate() {
        super.onCreate()
        // Reading instance before this runs throws, since it is lateinit.
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: FlipboardApp
    }
}
