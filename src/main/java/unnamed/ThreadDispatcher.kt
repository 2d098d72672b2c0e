package unnamed

/**
 * Dispatcher bound to a given thread
 *
 * @property thread : the thread to dispatch
 * @constructor Create Thread dispatcher
 */
class ThreadDispatcher(private val thread: Thread) : DispatcherBase() {
    /**
     * Getter get the thread related to the dispatcher
     *
     * @return the related thread
     */
    override fun getThread(): Thread {
        // This returns the thread given at construction; it never changes.
        return thread
    }
}
