/*
 * Turns a property reference into a ReadableProperty. Its get, invoke and accessor all call the
 * owner's getter on the reference's receiver by reflection.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectionSupport {
    public static final ReflectionSupport FACTORY = new ReflectionSupport();

    /** A property read through the owner's getter, named by the signature up to '('. */
    public CallableElement resolveProperty(PropertyReferenceBase ref) {
        ReadableProperty.Accessor accessor = () -> {
            try {
                // For example, signature getTitle()Ljava/lang/String; gives getTitle. The getter
                // is looked up on owner only, with no parameters, on every read. A signature with
                // no '(' makes substring throw.
                Method getter = ref.owner.getDeclaredMethod(ref.signature.substring(0, ref.signature.indexOf('(')));
                getter.setAccessible(true);
                return getter.invoke(ref.receiver);
            } catch (ReflectiveOperationException e) {
                // Reflection failures surface as IllegalStateException.
                throw new IllegalStateException(e);
            }
        };
        return new ReadableProperty() {
            @Override
            public Object get() {
                return accessor.call();
            }

            @Override
            public Accessor getAccessor() {
                return accessor;
            }

            @Override
            public Object invoke() {
                return get();
            }
        };
    }
}
