/*
 * Keeps at most one coroutine EventLoop per thread in a ThreadLocal. getOrCreateEventLoop builds
 * and stores one on a thread's first call, eventLoop only reads without creating, and
 * clearEventLoop or setEventLoop replace the current thread's value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "EQUALS_MISSING")

package unnamed

import kotlinx.coroutines.EventLoop
import kotlinx.coroutines.createEventLoop

/**
 * This class is intended to store internal [EventLoop] in thread local storage
 * of particular received thread.
 */
object EventLoopHolder {

    private val eventLoopThreadLocal = ThreadLocal<EventLoop?>()

    val eventLoop: EventLoop?
        get() = eventLoopThreadLocal.get()

    fun getOrCreateEventLoop(): EventLoop {
        // Each thread sees only its own slot, so a loop is never shared between threads.
        var eventLoop = eventLoopThreadLocal.get()
        if (eventLoop == null) {
            eventLoop = createEventLoop()
            eventLoopThreadLocal.set(eventLoop)
        }
        return eventLoop
    }

    fun clearEventLoop() {
        eventLoopThreadLocal.set(null)
    }

    fun setEventLoop(eventLoop: EventLoop?) {
        eventLoopThreadLocal.set(eventLoop)
    }
}
