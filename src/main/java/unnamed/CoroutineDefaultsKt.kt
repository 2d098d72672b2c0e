package unnamed

/**
 * Shared Delay instance, always backed by DefaultExecutor.
 */
internal val defaultHandler: Delay = DefaultExecutor
