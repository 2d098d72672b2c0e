/*
 * Lets a sequence be iterated only once: the first iterator() call atomically swaps the stored
 * reference to null, and any later call throws IllegalStateException.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

class SingleUseSequence<T>(sequence: Sequence<T>) : Sequence<T> {
    private val sequenceRef = AtomicReference<Sequence<T>?>(sequence)
    override fun iterator(): Iterator<T> {
        val sequence = sequenceRef.getAndSet(null)
        return sequence?.iterator() ?: throw IllegalStateException("This sequence can be consumed only once.")
    }
}
