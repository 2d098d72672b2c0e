package unnamed

/**
 * Wraps a ListNode so a removed node is distinguishable from a live reference.
 */
class RemovedNode(@JvmField val node: ListNode) {
    override fun toString(): String = "Removed[$node]"
}
