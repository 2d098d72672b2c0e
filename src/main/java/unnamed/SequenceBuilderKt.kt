/*
 * Turns a suspending builder block into a lazy iterator or sequence using the standard library's
 * internal SequenceBuilderIterator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.sequences.SequenceBuilderIterator

public fun <T> iteratorOf(builderAction: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
    val iterator = SequenceBuilderIterator<T>()
    iterator.nextStep = builderAction.createCoroutineUnintercepted(iterator, iterator)
    return iterator
}

public fun <T> sequence(builderAction: suspend SequenceScope<T>.() -> Unit): Sequence<T> {
    return object : Sequence<T> {
        /**
         * Each call runs the block anew, so the sequence can be iterated repeatedly.
         */
        override fun iterator(): Iterator<T> = iteratorOf(builderAction)
    }
}
