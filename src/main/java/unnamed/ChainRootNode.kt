package unnamed

internal open class ChainRootNode(job: Job?) : BaseNode(true), Node {
    override val isBoundary: Boolean get() = isTopLevel

    init {
        attachJob(job)
    }

    /**
     * Declared after init, so attachJob has already run when computeRoot reads the node reference.
     */
    private val isTopLevel: Boolean = computeRoot()

    // Computes isTopLevel on construction.
    fun computeRoot(): Boolean {
        val anchor =  nodeRef() as? AnchorNode ?: return false
        var node = anchor.job as BaseNode? ?: return false
        while (true) {
            if (node.isBoundary) return true
            val parentAnchor =  node.nodeRef() as? AnchorNode ?: return false
            node = parentAnchor.job as BaseNode? ?: return false
        }
    }

    override val isLeaf: Boolean get() = true
}
