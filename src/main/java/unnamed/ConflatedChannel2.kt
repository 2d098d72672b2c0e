/*
 * A conflated channel that holds at most one buffered element, guarded by a ReentrantLock. A send
 * first tries to hand the element straight to a waiting receiver. If none is waiting, the send
 * overwrites the buffer and passes any element it displaces to onUndeliveredElement. A receive
 * that polls takes the buffered element and resets the buffer to the UNINITIALIZED_VALUE sentinel.
 * Receivers are enqueued under the same lock, so registering a receiver cannot interleave with a
 * send checking the queue and the buffer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR", "EQUALS_MISSING")

package unnamed

import kotlinx.coroutines.ASSERTIONS_ENABLED
import kotlinx.coroutines.RESUME_TOKEN
import kotlinx.coroutines.channels.AbstractChannel
import kotlinx.coroutines.channels.Closed
import kotlinx.coroutines.channels.OFFER_SUCCESS
import kotlinx.coroutines.channels.POLL_FAILED
import kotlinx.coroutines.channels.Receive
import kotlinx.coroutines.internal.UndeliveredElementException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

open class ConflatedChannel2<E>(onUndeliveredElement: ((E) -> Unit)?) : AbstractChannel<E>(onUndeliveredElement) {
    private val lock = ReentrantLock()

    /**
     * The buffer is never reported full, so sends never suspend; a new element replaces the old
     * one instead.
     */
    protected final override val isBufferAlwaysFull: Boolean get() = false
    protected final override val isBufferFull: Boolean get() = false

    protected final override val isBufferAlwaysEmpty: Boolean get() = false
    /**
     * Empty exactly when value holds the sentinel, which is distinct from a null element.
     */
    protected final override val isBufferEmpty: Boolean get() = value === UNINITIALIZED_VALUE

    /**
     * Either the single buffered element or the UNINITIALIZED_VALUE sentinel; pollInternal and
     * offerInternal read and write it under the lock.
     */
    private var value: Any? = UNINITIALIZED_VALUE // buffer

    protected override fun pollInternal(): Any? {
        return lock.withLock {
            val value = value
            // With nothing buffered, the result is the close token if the channel is closed for
            // send, otherwise POLL_FAILED.
            if (value === UNINITIALIZED_VALUE) return closedForSend ?: POLL_FAILED
            this.value = UNINITIALIZED_VALUE
            value
        }
    }

    /**
     * Called inside the lock from offerInternal. Any exception thrown by the handler for the
     * displaced element is returned after the new element is stored, not thrown here.
     */
    fun setValueAndGetUndeliveredElement(element: Any?): UndeliveredElementException? {
        val value = value
        var undeliveredElementException: UndeliveredElementException? = null
        if (value !== UNINITIALIZED_VALUE) undeliveredElementException =
            onUndeliveredElement?.callUndeliveredElementCatchingException(value as E)
        this.value = element
        return undeliveredElementException
    }

    protected override val bufferDebugString: String get() = "(value=$value)"

    protected override fun offerInternal(element: E): Any {
        val receive = lock.withLock {
            closedForSend?.let { return it }
            // Waiting receivers are looked for only when nothing is buffered; otherwise the new
            // element goes straight to the buffer.
            if (value === UNINITIALIZED_VALUE) {
                loop@ while (true) {
                    // The loop ends when no receiver is queued. A receiver whose tryResumeReceive
                    // returns null is dropped, and the next one is tried.
                    val receive = takeFirstReceiveOrPeekClosed() ?: break@loop
                    when (receive) {
                        is Closed<*> -> return receive as Closed<*>
                        else -> {
                            val token = receive.tryResumeReceive(element, null)
                            if (token != null) {
                                if (ASSERTIONS_ENABLED && token !== RESUME_TOKEN) throw AssertionError()
                                // The receiver leaves the lock block as its result, so
                                // completeResumeReceive runs after the lock is released.
                                return@withLock receive
                            }
                        }
                    }
                }
            }

            // No receiver took the element, so it becomes the buffered value; a handler failure
            // for the replaced element is rethrown only after that store.
            setValueAndGetUndeliveredElement(element)?.let { throw it }

            return OFFER_SUCCESS
        }
        // the waiting receiver is resumed outside the lock
        receive.completeResumeReceive(element)
        return receive.offerResult
    }

    protected override fun enqueueReceiveInternal(receive: Receive<E>) = lock.withLock {
        super.enqueueReceiveInternal(receive)
    }
}
