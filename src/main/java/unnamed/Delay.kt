/*
 * Defines a delay contract: implementers must supply scheduleResumeAfterDelay, while
 * invokeOnTimeout defaults to the internal DefaultDelay of kotlinx.coroutines, which is why
 * visibility checks are suppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.DisposableHandle
import kotlin.coroutines.CoroutineContext

public interface Delay {
    // Falls back to the default delay implementation.
    public fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle =
        DefaultDelay.invokeOnTimeout(timeMillis, block, context)

    public fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>)
}
