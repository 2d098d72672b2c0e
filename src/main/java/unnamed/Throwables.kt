/*
 * Attaches the exception as suppressed, skipping self-suppression, which Throwable.addSuppressed
 * rejects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.internal.IMPLEMENTATIONS

internal fun Throwable.addSuppressedThrowable(exception: Throwable) {
    if (this !== exception) IMPLEMENTATIONS.addSuppressed(this, exception)
}
