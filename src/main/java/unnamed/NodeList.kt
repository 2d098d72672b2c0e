@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import kotlinx.coroutines.DEBUG
import kotlinx.coroutines.JobNode
import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal class NodeList : ListHead(), Incomplete {
    /**
     * The labelled description is built only when DEBUG is true. Otherwise the
     * default string is used.
     */
    override fun toString(): String = if (DEBUG) describeWithLabel("Active") else super.toString()

    // lists the node entries between the labelled brackets, used for debug output
    private fun describeWithLabel(label: String): String =
        buildString {
            append("List")
            append("{")
            append(label)
            append("}[")
            var first = true
            // The walk starts at next and follows nextNode, stopping only on reaching this head again.
            // Only JobNode nodes are printed, giving for example "List{Active}[a, b]".
            var node = this@NodeList.next as LockFreeLinkedListNode
            while (node != this@NodeList) {
                if (node is JobNode) {
                    if (first) first = false else append(", ")
                    append(node)
                }
                node = node.nextNode
            }
            append("]")
        }

    override val isActive: Boolean get() = true
    /**
     * Returns this list itself.
     */
    override val list: NodeList
        get() = this
}
