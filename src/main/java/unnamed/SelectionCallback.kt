/*
 * A single-method interface, so a Kotlin lambda can stand for it.
 */
package unnamed

/** Told the label the user picked. */
fun interface SelectionCallback {
    fun invoke(label: String)
}
