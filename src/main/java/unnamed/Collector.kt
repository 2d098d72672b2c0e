package unnamed

/**
 * Contravariant in T, so a collector of a supertype can receive values of any subtype.
 */
public interface FlowCollector<in T> {

    /**
     * Collects the value emitted by the upstream.
     */
    public suspend fun emit(value: T)
}
