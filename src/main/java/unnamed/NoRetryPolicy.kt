package unnamed

internal class NoRetryPolicy(parent: Job?) : ChainRootNode(parent) {
    /**
     * Never retries, whatever the cause.
     */
    override fun shouldRetry(cause: Throwable): Boolean = false
}
