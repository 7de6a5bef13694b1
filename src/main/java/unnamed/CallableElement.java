package unnamed;

/** A reflected callable, such as a property. */
public interface CallableElement {
}
