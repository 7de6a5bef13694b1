/*
 * Pairs a descriptor with a TypeVariable. Each keeps its own upper-bounds array, passed in by the
 * caller and not copied.
 */
package unnamed;

import java.lang.reflect.Type;

/** A type parameter's descriptor with the type variable it stands for. */
public final class TypeParameterHolder {
    public final TypeParameterDescriptor descriptor;
    public final TypeVariable typeVariable;

    public TypeParameterHolder(TypeParameterDescriptor descriptor, TypeVariable typeVariable) {
        this.descriptor = descriptor;
        this.typeVariable = typeVariable;
    }

    public static final class TypeVariable {
        private final Type[] upperBounds;

        /**
         * Varargs: calling with no bounds gives an empty array.
         */
        public TypeVariable(Type... upperBounds) {
            this.upperBounds = upperBounds;
        }

        public Type[] getUpperBounds() {
            return upperBounds;
        }
    }
}
