package unnamed

/**
 * Cancellation handler that passes the cause, which may be null, straight to handler.
 */
private class InvokeOnCancel(
    private val handler: Mapper<Throwable?, Unit>
) : BaseCalendarView() {
    override fun onCancelled(cause: Throwable?) {
        handler.invoke(cause)
    }

    override fun toString() = "InvokeOnCancel[${handler.classSimpleName}@$hexAddress]"
}
