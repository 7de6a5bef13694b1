package unnamed;

/** A property whose value can be read; invoking it reads the value. */
public interface ReadableProperty extends CallableElement, NoArgFunction {
    Object get();

    Accessor getAccessor();

    interface Accessor {
        Object call();
    }
}
