package unnamed

internal class DisposeOnCancel(
    private val handle: DisposableHandle
) : CancelHandler() {
    /**
     * Cancellation always disposes the handle; the cause is ignored.
     */
    override fun invoke(cause: Throwable?) = handle.dispose()
    override fun toString() = "DisposeOnCancel[$handle]"
}
