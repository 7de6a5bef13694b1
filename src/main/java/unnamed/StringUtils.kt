/*
 * Text normalisation helper that composes characters to NFC; for example, e followed by a
 * combining acute accent becomes é.
 */
package unnamed

import java.text.Normalizer

object StringUtils {
    /** Unicode NFC form, so equal text compares equal. */
    @JvmStatic
    fun normalize(text: String): String = Normalizer.normalize(text, Normalizer.Form.NFC)
}
