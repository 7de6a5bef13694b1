/*
 * A named warning logger. The shared main instance logs under the bare tag; every other logger
 * uses the tag followed by its name.
 */
package unnamed

import android.util.Log

/**
 * A named log category; debug lines are written only while [enabled].
 */
class Logger(val name: String) {
    @JvmField
    var enabled = true

    fun w(message: String) {
        Log.w(if (this === main) TAG else "$TAG: $name", message)
    }

    companion object {
        const val TAG = "App"

        @JvmField
        val main = Logger("main")
    }
}
