@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.CompletedExceptionally
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.Continuation

/**
 * Exceptional completion of a cancelled [Continuation]; an atomic flag lets it be marked as resumed only once.
 */
internal class ResumeOnceGuard(continuation: Continuation<*>, cause: Throwable?, handled: Boolean) :
    CompletedExceptionally(
        cause ?: CancellationException("Continuation $continuation was cancelled normally"), handled
    ) {
    /**
     * Volatile and named to match RESUMED_UPDATER; 0 means not resumed, 1 means resumed.
     */
    @Volatile
    var _resumed = 0 // will be updated via RESUMED_UPDATER

    /**
     * True only for the first caller; every later call sees 1 and returns false.
     */
    fun markResumed(): Boolean = RESUMED_UPDATER.compareAndSet(this, 0, 1)

    companion object {
        private val RESUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
            ResumeOnceGuard::class.java, "_resumed"
        )
    }
}
