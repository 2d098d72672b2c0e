package unnamed

private class InvokeOnCompletion(
    job: Job,
    private val handler: (cause: Throwable?) -> Unit
) : JobNode<Job>(job) {
    /**
     * Passes the completion cause, possibly null, straight to the handler.
     */
    override fun invoke(cause: Throwable?) = handler.invoke(cause)
    override fun toString(): String = "InvokeOnCompletion[$classSimpleName@$hexAddress]"
}
