/*
 * Job node that runs when its job is cancelled. It then tells a cancellable continuation that its
 * parent was cancelled, passing the cancellation cause the continuation derives from that job.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobCancellingNode

class ChildContinuation(
        job: Job,
        private val continuation: CancellableContinuationImpl<*>
) : JobCancellingNode() {
    override fun invoke(cause: Throwable?) = resumeWithChildCause(cause)

    override fun toString(): String = "ChildContinuation[$continuation]"

    fun resumeWithChildCause(cause: Throwable?) {
        continuation.parentCancelled(continuation.getContinuationCancellationCause(job))
    }
}
