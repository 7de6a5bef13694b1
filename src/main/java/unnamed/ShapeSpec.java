package unnamed;

/** The shape themed content is rendered with. */
public class ShapeSpec {
}
