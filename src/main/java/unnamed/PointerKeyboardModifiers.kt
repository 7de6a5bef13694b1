/*
 * Wraps a single packed Int, so that two instances compare equal, hash alike and print the same
 * exactly when their packedValue matches.
 */
package unnamed

class PointerKeyboardModifiers(val packedValue: Int) {

    override fun equals(other: Any?): Boolean {
        if (other is PointerKeyboardModifiers) {
            if (packedValue == other.packedValue) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int = Integer.hashCode(packedValue)

    override fun toString(): String = "PointerKeyboardModifiers(packedValue=$packedValue)"
}
