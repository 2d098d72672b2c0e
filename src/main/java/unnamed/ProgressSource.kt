@file:Suppress("EXPOSED_PROPERTY_TYPE")

package unnamed

/**
 * Read-only view of a progress: whether it is enabled, and its current NodeList.
 */
interface ProgressSource {
    val isEnabled: Boolean

    val state: NodeList
}
