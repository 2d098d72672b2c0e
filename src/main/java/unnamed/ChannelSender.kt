package unnamed

internal interface SelectInstance<in E> {

    fun take(): Any?

    fun send(element: E?)

    /**
     * The result is nullable, so callers must handle a missing Operation.
     */
    fun offerWithCallback(element: E, callback: ListNode.Callback): Operation?
}
