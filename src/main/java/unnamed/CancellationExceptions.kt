/*
 * Builds a CancellationException carrying a message and the given cause.
 */
package unnamed

import java.util.concurrent.CancellationException

internal fun cancellationException(msg: String, cause: Throwable): CancellationException =
    CancellationException(msg).apply { initCause(cause) }
