package unnamed

/**
 * Read-only view of a progress: whether it is enabled, and its current ProgressState.
 */
interface ProgressSource {
    val isEnabled: Boolean

    val state: ProgressState
}
