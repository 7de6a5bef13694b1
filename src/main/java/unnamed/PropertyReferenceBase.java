/*
 * Base for bound property references. Its fields name the property. The reflected form is computed
 * on first use, cached, and then read through its accessor.
 */
package unnamed;

/** A reference to a property of owner, bound to receiver; signature is its getter's JVM signature. */
public abstract class PropertyReferenceBase implements CallableElement {
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;
    private CallableElement reflected;

    public PropertyReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }

    public abstract CallableElement computeReflected();

    public CallableElement getReflected() {
        // A null result isn't cached, so computeReflected runs again on the next call.
        if (reflected == null) {
            reflected = computeReflected();
        }
        return reflected;
    }

    /** The property's current value. */
    public Object get() {
        // Throws ClassCastException unless the reflected element is a ReadableProperty.
        return ((ReadableProperty) getReflected()).getAccessor().call();
    }
}
