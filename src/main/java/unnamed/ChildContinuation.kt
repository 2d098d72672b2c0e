package unnamed

class ChildContinuation(
        job: Job,
        private val continuation: CancellableContinuation2<*>
) : JobNodeHandle<Job>(job) {
    override fun invoke(cause: Throwable?) = resumeWithChildCause(cause)

    override fun toString(): String = "ChildContinuation[$continuation]"

    override fun resumeWithChildCause(cause: Throwable?) {
        // The cause argument is ignored. The cancellation cause is always taken from job.
        continuation.cancelByParent(continuation.cancellationCauseOf(job))
    }
}
