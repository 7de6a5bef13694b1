/*
 * Small helpers for list rows. They cover theme colour lookup, text binding that hides the view
 * for null, wrapping a nullable value in a list, and building index-error messages.
 */
package unnamed

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView

internal object ViewStyling {
    /** The colour the context's theme gives [attr]. */
    fun resolveColor(attr: Int, context: Context): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        // Returns the raw data with references followed. An attribute the theme lacks leaves the
        // data at 0.
        return value.data
    }

    /** Shows [text] in [view], or hides the view when there is none. */
    fun applyText(view: TextView, text: CharSequence?) {
        view.text = text
        // GONE also frees the view's space; an empty string still shows the view.
        view.visibility = if (text == null) View.GONE else View.VISIBLE
    }
}

internal object ListHelpers {
    /**
     * Null gives an empty list; any other value gives a one-element list.
     */
    fun <T> wrap(value: T?): List<T> = listOfNotNull(value)
}

internal object MessageBuilders {
    fun build(index: Int, prefix: String, separator: String): StringBuilder = StringBuilder(prefix).append(index).append(separator)
}

internal object IndexErrors {
    /** Throws IndexOutOfBoundsException with the message [builder] ends with [size]. */
    fun raise(size: Int, builder: StringBuilder) {
        throw IndexOutOfBoundsException(builder.append(size).toString())
    }
}
