/*
 * A single shared encoder instance with no state, which EncoderRegistry entries can point to.
 */
package unnamed;

/** The encoder bound to EventMetadata and MetadataEntry. */
public final class MetadataEncoder {
    public static final MetadataEncoder INSTANCE = new MetadataEncoder();
}
