/*
 * Holds a debug name and the types a scope covers, in final fields. When built through
 * ScopeBuilder, the list is immutable.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.List;

/** The members reachable through a list of types, named for debugging. */
public final class TypeScope {
    public final String debugName;
    public final List<Type> types;

    public TypeScope(String debugName, List<Type> types) {
        this.debugName = debugName;
        this.types = types;
    }
}
