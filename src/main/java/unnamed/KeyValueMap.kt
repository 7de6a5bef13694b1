package unnamed

/** A plain mutable map. */
typealias KeyValueMap<K, V> = java.util.HashMap<K, V>
