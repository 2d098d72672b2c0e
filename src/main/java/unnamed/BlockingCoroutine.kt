package unnamed

import java.util.concurrent.locks.LockSupport

/**
 * Coroutine whose [joinBlocking] keeps [blockedThread] blocked until the coroutine completes.
 */
private class BlockingCoroutine<T>(
    parentContext: CoroutineContext,
    private val blockedThread: Thread,
    private val eventLoop: EventLoop?
) : AbstractContinuation<T>(parentContext, true) {

    /**
     * Wakes the waiting thread only from another thread. If the blocked thread completes the
     * coroutine itself, the loop sees isCompleted on its next pass.
     */
    override fun onResult(result: Any?) {
        if (Thread.currentThread() != blockedThread)
            LockSupport.unpark(blockedThread)
    }

    fun joinBlocking(): T {
        DispatcherHolder.dispatcher?.beginBlocking()
        try {
            eventLoop?.incrementUseCount()
            try {
                // An interrupt is handled and rethrown as InterruptedException. The event loop's
                // parkNanos limits each wait. Without a loop, the wait is unbounded until onResult
                // unparks.
                while (true) {
                    // Check for thread interrupts
                    if (Thread.interrupted()) {
                        val e = InterruptedException()
                        handleException(e)
                        throw e
                    }
                    // Process event queue
                    val parkNanos: Long = if (eventLoop != null) eventLoop.processNextEvent() else Long.MAX_VALUE
                    // Check if complete
                    if (isCompleted()) break
                    // Wait for next event if not completed
                    val dispatcher = DispatcherHolder.dispatcher
                    if (dispatcher != null) {
                        dispatcher.park(this, parkNanos)
                    } else {
                        LockSupport.parkNanos(this, parkNanos)
                    }
                }
            } finally {
                // Released in reverse order of acquisition, even when the loop throws.
                eventLoop?.decrementUseCount()
            }
        } finally {
            DispatcherHolder.dispatcher?.endBlocking()
        }
        // now return result
        val state = CompletionState.unwrap(getState())
        (state as? Failure)?.let { throw it.cause }
        return state as T
    }

    override val isBlockingCoroutine: Boolean get() = true
}
