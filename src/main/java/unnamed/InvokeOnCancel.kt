/*
 * Adapts a plain Kotlin lambda into a coroutines CancelHandler that forwards the cancellation
 * cause, possibly null, straight to it; the suppressions allow use of the library's internal
 * members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package unnamed

import kotlinx.coroutines.CancelHandler
import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

private class InvokeOnCancel(
    private val handler: (Throwable?) -> Unit
) : CancelHandler() {
    override fun invoke(cause: Throwable?) {
        handler.invoke(cause)
    }

    override fun toString() = "InvokeOnCancel[${handler.classSimpleName}@$hexAddress]"
}
