package unnamed

/**
 * Returns an [Iterator] for an Array
 */
fun <T> iterator(array: Array<T>): Iterator<T> = ArrayIterator(array)
