package unnamed

internal abstract class ChildHandleNode<J : Job>(
    @JvmField val job: J
) : JobNode(), DisposableHandle, ChildHandle {

    /**
     * Detaches this node from job; throws ClassCastException if job is not a JobSupport.
     */
    override fun dispose() {
        (job as JobSupport).removeNode(this)
    }

    override fun animate() = true
    override fun nodeList() = null
}
