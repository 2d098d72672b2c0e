@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package unnamed

import kotlin.Function1 as Mapper
import kotlinx.coroutines.CancelHandler as BaseCalendarView
import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

/**
 * Cancellation handler that passes the cause, which may be null, straight to handler.
 */
private class InvokeOnCancel(
    private val handler: Mapper<Throwable?, Unit>
) : BaseCalendarView() {
    override fun invoke(cause: Throwable?) {
        handler.invoke(cause)
    }

    override fun toString() = "InvokeOnCancel[${handler.classSimpleName}@$hexAddress]"
}
