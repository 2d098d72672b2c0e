package unnamed

/**
 * A single shared NotCompleted state, with a fixed name for debug output.
 */
object Active : NotCompleted {
    override fun toString(): String = "Active"
}
