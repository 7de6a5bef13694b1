/*
 * Builds a scope on demand for a type parameter, with the case index choosing how the payload is
 * read.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ScopeSupplier implements Function0 {
    public final int caseIndex;
    public final Object payload;

    public ScopeSupplier(Object payload, int caseIndex) {
        this.caseIndex = caseIndex;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // The payload's type must match the case: 0 expects a TypeParameterHolder and any other
        // index a TypeParameterDescriptor, otherwise the cast throws ClassCastException.
        switch (this.caseIndex) {
            case 0:
                TypeParameterHolder t = (TypeParameterHolder) this.payload;
                return ScopeBuilder.INSTANCE.create("Scope for type parameter " + t.descriptor.getName(), t.typeVariable.getUpperBounds());
            default:
                return TypeParameterScopes.scopeFor((TypeParameterDescriptor) this.payload);
        }
    }
}
