package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's indexOf(Char) called with its defaults; mask bit 2 marks startIndex as defaulted. */
public final class StringSearch {
    public static int indexOfDefault(CharSequence text, char c, int startIndex, int mask) {
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, false);
    }
}
