package unnamed;

/** One entry of event metadata. */
public abstract class MetadataEntry {
}
