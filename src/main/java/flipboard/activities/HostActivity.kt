package flipboard.activities

import android.app.Activity

/** The app's base activity; screens start from it. */
open class HostActivity : Activity()
