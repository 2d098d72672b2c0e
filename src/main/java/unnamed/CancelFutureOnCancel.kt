/*
 * On coroutine cancellation, cancels the wrapped Future without interrupting a running task,
 * whatever the cause.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package unnamed

import kotlinx.coroutines.CancelHandler
import java.util.concurrent.Future

private class CancelFutureOnCancel(private val future: Future<*>) : CancelHandler() {
    override fun invoke(cause: Throwable?) { future.cancel(false) }
    override fun toString() = "CancelFutureOnCancel[$future]"
}
