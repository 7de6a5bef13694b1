/*
 * Helpers for ad code: a version gate, trace markers and error logging to the main tag.
 */
package unnamed

import android.os.Trace
import android.util.Log

/**
 * Version gates: a minimum app version against this build's version name.
 */
object VersionCheck {
    const val VERSION_NAME = "4.3.58"

    /** True when this build is at least [minVersion]; [default] when no minimum is set. */
    fun isEnabled(minVersion: String?, default: Boolean): Boolean {
        if (minVersion.isNullOrBlank()) return default
        val have = VERSION_NAME.split('.')
        val want = minVersion.trim().split('.')
        // Compares numeric parts in order, counting missing or non-numeric ones as 0. For 4.3.60
        // the third part decides: 58 < 60, so false. 4.3 pads to 4.3.0: 58 > 0, so true. Equal
        // versions give true.
        for (i in 0 until maxOf(have.size, want.size)) {
            val a = have.getOrNull(i)?.toIntOrNull() ?: 0
            val b = want.getOrNull(i)?.toIntOrNull() ?: 0
            if (a != b) return a > b
        }
        return true
    }
}

class BidOptions(val useBidding: Boolean)

/** Handed along with an ad request. */
interface AdCallback

object Tracing {
    fun begin(name: String) = Trace.beginSection(name)
    fun end() = Trace.endSection()
}

object Reporter {
    fun report(message: String?, e: Throwable) {
        Log.e(Logger.TAG, message ?: e.toString(), e)
    }
}
