/*
 * Walks an array from index 0, returning one element per next() call and reporting exhaustion as
 * NoSuchElementException.
 */
package unnamed

/**
 * An [Iterator] over an Array.
 */
internal class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var index = 0
    override operator fun hasNext(): Boolean {
        return index < array.size
    }

    override operator fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so a failed call leaves index at size.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
