/*
 * Read-only contract: implementers compute isActive and supply the NodeList.
 */
@file:Suppress("EXPOSED_PROPERTY_TYPE")

package unnamed

/**
 * State of a job that has not completed: whether it is active, and its NodeList.
 */
interface Incomplete {
    val isActive: Boolean

    val list: NodeList
}
