/*
 * Builds TypeScopes. List.of copies the types into an immutable list and rejects null entries.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.List;

public final class ScopeBuilder {
    public static final ScopeBuilder INSTANCE = new ScopeBuilder();

    public TypeScope create(String debugName, Type[] types) {
        return new TypeScope(debugName, List.of(types));
    }
}
