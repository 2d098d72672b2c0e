@file:Suppress("EXPOSED_PROPERTY_TYPE")

package unnamed

import unnamed.e52 as ProgressState

/**
 * Read-only view of a progress: whether it is enabled, and its current ProgressState.
 */
interface ProgressSource {
    val isEnabled: Boolean

    val state: ProgressState
}
