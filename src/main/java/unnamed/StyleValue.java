package unnamed;

/** A style value a layout is rendered with. */
public class StyleValue {
}
