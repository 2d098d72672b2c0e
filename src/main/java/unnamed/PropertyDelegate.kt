package unnamed

/**
 * Joins ReadablePropertyDelegate and Delegate and adds no members of its own.
 */
public interface PropertyDelegate<T, V> : ReadablePropertyDelegate<T, V>, Delegate
