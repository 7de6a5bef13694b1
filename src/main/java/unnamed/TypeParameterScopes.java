/*
 * Caches one TypeScope per descriptor for the life of the process. computeIfAbsent builds each
 * scope atomically on first request, and descriptors match by identity.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Each descriptor's scope over its upper bounds, built once. */
public final class TypeParameterScopes {
    private static final Map<TypeParameterDescriptor, TypeScope> SCOPES = new ConcurrentHashMap<>();

    public static TypeScope scopeFor(TypeParameterDescriptor descriptor) {
        return SCOPES.computeIfAbsent(descriptor, d -> ScopeBuilder.INSTANCE.create("Scope for type parameter " + d.getName(), d.upperBounds));
    }
}
