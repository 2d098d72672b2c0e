/*
 * Runs a cancellation callback at most once. When the job's cancelling notification invokes this
 * node, an atomic compare-and-set moves _invoked from 0 to 1, and only the call that wins runs
 * onCancellation, even under repeated or concurrent calls. The file-level suppression lets it
 * subclass and reach internal coroutine members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.JobCancellingNode
import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

private class InvokeOnCancelling(
    job: Job,
    private val onCancellation: (Throwable?) -> Unit
) : JobCancellingNode() {
    @Volatile
    @JvmField
    var _invoked = 0
    override operator fun invoke(cause: Throwable?) {
        if (INVOKED_UPDATER.compareAndSet(
                this,
                0,
                1
            )
        ) onCancellation.invoke(cause)
    }

    override fun toString(): String {
        return "InvokeOnCancelling[" + classSimpleName + "@" + hexAddress + "]"
    }

    companion object {
        /**
         * The updater finds _invoked by name, so that field must stay a volatile Int named exactly
         * so, or newUpdater throws when the companion initialises.
         */
        private val INVOKED_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(
                InvokeOnCancelling::class.java, "_invoked"
            )
    }
}
