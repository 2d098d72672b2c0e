@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.internal.Symbol

internal object TaskMarkers {

    @JvmField val removedTaskMarker = Symbol("REMOVED_TASK")
    @JvmField val closedEmptyMarker = Symbol("CLOSED_EMPTY")

    /**
     * Converts milliseconds to nanoseconds; non-positive values give 0 and
     * the result is saturated to [Long.MAX_VALUE] if it overflows.
     */
    @JvmStatic
    fun Long.toNanos(): Long =
        when  { this <= 0L -> 0L
            // Comparing before multiplying avoids overflow, e.g. 5_000 ms gives 5_000_000_000 ns.
            this >= (Long.MAX_VALUE / MILLIS_TO_NANOS) -> Long.MAX_VALUE
            else -> this * MILLIS_TO_NANOS
        }

    private const val MILLIS_TO_NANOS = 1_000_000L
}
