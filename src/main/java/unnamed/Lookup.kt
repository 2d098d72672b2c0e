package unnamed

public interface Lookup<T, V> : Mapper<T, V>, Delegate<V> {
    public operator fun get(key: T): V
    /**
     * May return null, so callers must handle a missing entry type.
     */
    public fun entryType(): LookupEntry<T, V>?
    public interface LookupEntry<T, V> : Mapper<T, V>, LookupBase { }
}
