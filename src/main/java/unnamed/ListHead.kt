@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * Head of a list; it is never removed.
 */
internal open class ListHead : LockFreeLinkedListNode() {
    override val isRemoved: Boolean
        get() = false

    /**
     * Always throws IllegalStateException, since the head must stay in the list.
     */
    final override fun remove(): Boolean = error("head cannot be removed")
}
