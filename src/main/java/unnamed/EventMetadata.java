/*
 * An immutable event record that AutoValue implements, together with its Builder, from the
 * abstract getters and setters: name, version, label and source strings plus a long timestamp.
 * Loading the class runs a static block that registers MetadataEncoder.INSTANCE in a new
 * EncoderRegistry for both EventMetadata and MetadataEntry.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class EventMetadata {
    public static final int SCHEMA_VERSION = 0;

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setName(String name);
        public abstract Builder setVersion(String version);
        public abstract Builder setLabel(String label);
        public abstract Builder setTimestamp(long timestamp);
        public abstract Builder setSource(String source);
        public abstract EventMetadata build();
    }

    public abstract String getName();
    public abstract String getVersion();
    public abstract String getLabel();
    public abstract long getTimestamp();
    public abstract String getSource();

    static {
        EncoderRegistry bindingRegistry = new EncoderRegistry();
        MetadataEncoder encoder = MetadataEncoder.INSTANCE;
        bindingRegistry.register(EventMetadata.class, encoder);
        bindingRegistry.register(MetadataEntry.class, encoder);
    }
}
