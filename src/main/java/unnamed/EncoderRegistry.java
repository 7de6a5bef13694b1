/*
 * Maps each class to its encoder. register replaces any earlier encoder for the same class and
 * returns the registry, so calls can be chained.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Which encoder handles which class. */
public final class EncoderRegistry {
    public final Map<Class<?>, MetadataEncoder> encoders = new HashMap<>();

    public EncoderRegistry register(Class<?> type, MetadataEncoder encoder) {
        encoders.put(type, encoder);
        return this;
    }
}
