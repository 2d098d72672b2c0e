package unnamed

private class DisposeOnCompletion(
    job: Job,
    val handle: DisposableHandle
) : JobNode<Job>(job) {
    /**
     * Disposes the handle when the job completes, whatever the cause.
     */
    override fun invoke(cause: Throwable?) = handle.dispose()
    override fun toString(): String = "DisposeOnCompletion[$handle]"
}
