/*
 * Base for a readable property reference whose reflected form comes from
 * ReflectionSupport.FACTORY. Accessor lookups are forwarded to that reflected form, and invoking
 * the reference reads the property through get.
 */
package unnamed;

public abstract class ReflectedPropertyBase extends PropertyReferenceBase implements ReadableProperty {
    public ReflectedPropertyBase(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    @Override
    public final ReadableProperty.Accessor getAccessor() {
        return ((ReadableProperty) getReflected()).getAccessor();
    }

    @Override
    public final CallableElement computeReflected() {
        return ReflectionSupport.FACTORY.resolveProperty(this);
    }

    @Override
    public final Object invoke() {
        return get();
    }
}
