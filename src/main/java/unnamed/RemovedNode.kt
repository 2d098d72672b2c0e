@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode as ListNode

/**
 * Wraps a ListNode so a removed node is distinguishable from a live reference.
 */
class RemovedNode(@JvmField val node: ListNode) {
    override fun toString(): String = "Removed[$node]"
}
