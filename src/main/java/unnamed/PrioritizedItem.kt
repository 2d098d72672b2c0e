/*
 * Abstract item ordered by the priority of its ConsensusOperation key. It prints as its simple
 * class name plus a hex identity.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

public abstract class PrioritizedItem {
    abstract fun getKey(): ConsensusOperation<*>?
    abstract fun process(value: Any?): Any?
    public fun isBefore(other: PrioritizedItem): Boolean {
        val keyA = this.getKey()
        // Returns false if either key is null; otherwise it compares the priorities strictly, so
        // equal priorities also give false.
        return keyA?.let { a ->
            val keyB = other.getKey()
            keyB?.let { b ->
                a.getPriority() < b.getPriority()
            }
        } ?: false
    }
    override fun toString(): String {
        return "$classSimpleName@$hexAddress"
    }
}
