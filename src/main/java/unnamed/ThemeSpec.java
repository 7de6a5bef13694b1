package unnamed;

/** The theme content is rendered with. */
public class ThemeSpec {
}
