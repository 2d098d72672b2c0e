@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package unnamed

import kotlin.Function1
import kotlinx.coroutines.channels.AbstractChannel
import kotlinx.coroutines.channels.Closed
import kotlinx.coroutines.channels.OFFER_FAILED
import kotlinx.coroutines.channels.OFFER_SUCCESS

/**
 * Channel whose offers that cannot be completed directly are retried through
 * [sendBuffered] until they succeed or the channel is closed.
 **/
internal open class ConflatedChannel<E>(
    onUndeliveredElement: Function1<E, Unit>?
) : AbstractChannel<E>(onUndeliveredElement) {
    // result is `offerSuccess` or `Closed`
    protected override fun offerInternal(element: E): Any {
        // Loops until the base offer succeeds, the channel is closed, or no send candidate is
        // returned.
        while (true) {
            val result = super.offerInternal(element)
            when {
                result === OFFER_SUCCESS -> return OFFER_SUCCESS
                result === OFFER_FAILED -> {
                    // A null candidate is reported as a successful offer; a Closed one ends the
                    // loop.
                    val send = sendBuffered(element) ?: return OFFER_SUCCESS
                    if (send is Closed<*>) return send
                }
                result is Closed<*> -> return result
                else -> error("Invalid offerInternal result $result")
            }
        }
    }

    /**
     * Fixed answers: elements wait in the queue, never in a buffer, so the buffer counts as always
     * empty and never full.
     */
    override val isBufferAlwaysFull: Boolean get() = false
    override val isBufferFull: Boolean get() = false

    override val isBufferAlwaysEmpty: Boolean get() = true
    override val isBufferEmpty: Boolean get() = true
}
