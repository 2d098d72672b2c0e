package unnamed

/**
 * Declaring iterator as an operator lets instances be used directly in a for loop.
 */
public interface ElementIterable<out T> {
    /**
     * Returns an iterator over the elements of this object.
     */
    operator fun iterator(): Iterator<T>
}
