/*
 * Builds a job that ignores its children's failures: childCancelled answers false, so a failing
 * child never cancels this job.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.JobImpl

internal class SupervisorJobImpl(parent: Job?) : JobImpl(parent) {
    /**
     * Never retries, whatever the cause.
     */
    override fun childCancelled(cause: Throwable): Boolean = false
}
