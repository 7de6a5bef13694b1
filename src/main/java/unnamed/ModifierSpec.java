package unnamed;

/** The modifier themed content is rendered with. */
public class ModifierSpec {
}
