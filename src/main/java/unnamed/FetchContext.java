package unnamed;

/** The context a fetch runs in. */
public class FetchContext {
}
