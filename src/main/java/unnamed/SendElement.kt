package unnamed

/**
 * Represents sender for a specific element.
 */
internal open class SendElement<E>(
    val element: E,
    private val continuation: CancellableContinuation<Unit>
) : AbstractOperation<E>() {
    /**
     * Completes the resume that createOperation claimed with tryResume.
     */
    override fun start() {
        continuation.completeResume(RESUME_TOKEN)
    }

    override fun toString(): String {
        return "${this.classSimpleName}@${this.hexAddress}($state)"
    }

    override val state: E
        get() = element

    /**
     * Returns null when tryResume fails, for example after cancellation; otherwise RESUME_TOKEN.
     */
    override fun createOperation(otherOp: ListNode.PrepareOp?): Symbol? {
        val token = continuation.tryResume(Unit, null)
            ?: return null
        if (ASSERTIONS_ENABLED && token !== RESUME_TOKEN) throw AssertionError()
        return RESUME_TOKEN
    }
}
