package unnamed

/**
 * Abstract ListNode; subclasses define state, start logic and operation creation.
 */
internal abstract class AbstractOperation : ListNode() {

    abstract fun getState(): Any?

    abstract fun start()

    abstract fun createOperation(callback: ListNode.Callback): Operation

    // Hook for subclasses; does nothing by default.
    open fun release() {
    }
}
