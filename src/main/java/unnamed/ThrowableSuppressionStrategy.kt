/*
 * Records suppressed exceptions by calling Throwable.addSuppressed directly; the class is open, so
 * subclasses may override this behavior.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package unnamed

import kotlin.internal.PlatformImplementations

internal open class ThrowableSuppressionStrategy : PlatformImplementations() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
