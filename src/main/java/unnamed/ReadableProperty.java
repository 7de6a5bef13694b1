/*
 * A readable property exposes its value through get, and also through an Accessor whose call reads
 * it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** A property whose value can be read; invoking it reads the value. */
public interface ReadableProperty extends CallableElement, Function0 {
    Object get();

    Accessor getAccessor();

    interface Accessor {
        Object call();
    }
}
