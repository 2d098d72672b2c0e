/*
 * Closes a nullable resource after use. A failure in close propagates only when there is no
 * earlier cause; otherwise it is added to that cause as suppressed.
 */
package unnamed

import java.io.Closeable

public fun Closeable?.closeFinally(cause: Throwable?) {
    when {
        this == null -> {}
        cause == null -> close()
        else ->
            try {
                close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
    }
}
