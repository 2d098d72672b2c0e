/*
 * Chooses a channel implementation from a capacity and an overflow policy, using the
 * kotlinx.coroutines capacity sentinels: 0 for no buffer, -1 for conflated, Int.MAX_VALUE for
 * unlimited and -2 for the default size. Any other value becomes the real buffer size of an
 * ArrayChannel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.channels.ArrayChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.LinkedListChannel
import kotlinx.coroutines.channels.BufferOverflow

/**
 * Creates a [Channel] with the given buffer capacity (no buffer by default) and overflow strategy.
 */
public fun <E> Channel(
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    onUndeliveredElement: ((E) -> Unit)? = null
): Channel<E> =
    when (capacity) {
        // no buffer
        0 -> when (onBufferOverflow) {
            // Only a suspending zero-capacity channel has no buffer at all. A drop policy needs
            // one slot to drop from, so it gets a one-slot ArrayChannel.
            BufferOverflow.SUSPEND -> SuspendingBufferChannel(onUndeliveredElement)
            else -> ArrayChannel(1, onBufferOverflow, onUndeliveredElement)
        }
        // conflated
        -1 -> {
            require(onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            ConflatedChannel(onUndeliveredElement)
        }
        Int.MAX_VALUE -> LinkedListChannel(onUndeliveredElement) // ignores onBufferOverflow
        -2 -> when (onBufferOverflow) { // uses default capacity with SUSPEND
            BufferOverflow.SUSPEND -> ArrayChannel(Channel.CHANNEL_DEFAULT_CAPACITY, onBufferOverflow, onUndeliveredElement)
            else -> ArrayChannel(1, onBufferOverflow, onUndeliveredElement) // uses buffered channel with capacity=1
        }
        else ->
            if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST) ConflatedChannel(onUndeliveredElement)
            else ArrayChannel(capacity, onBufferOverflow, onUndeliveredElement)
    }
