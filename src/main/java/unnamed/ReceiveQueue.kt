/*
 * Queue read by suspending receive() or by poll(), which may return null.
 */
package unnamed

interface ReceiveQueue<E> {

    suspend fun receive(): E

    fun poll(): E?
}
