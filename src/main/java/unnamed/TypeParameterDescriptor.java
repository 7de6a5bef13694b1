/*
 * Names a type parameter and keeps the caller's bounds array without copying it. It has no equals
 * or hashCode, so two descriptors match only when they are the same object.
 */
package unnamed;

import java.lang.reflect.Type;

/** A type parameter: its name and upper bounds. */
public final class TypeParameterDescriptor {
    private final String name;
    public final Type[] upperBounds;

    public TypeParameterDescriptor(String name, Type... upperBounds) {
        this.name = name;
        this.upperBounds = upperBounds;
    }

    public String getName() {
        return name;
    }
}
