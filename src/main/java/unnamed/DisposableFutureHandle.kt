package unnamed

import kotlinx.coroutines.DisposableHandle
import java.util.concurrent.Future

/*
 * Disposes specified future when this handle is disposed.
 */
internal class DisposableFutureHandle(private val future: Future<*>) : DisposableHandle {
    override fun dispose() {
        // Passing false means a task that is already running is not interrupted; only work that
        // has not started is cancelled.
        future.cancel(false)
    }

    override fun toString(): String = "DisposableFutureHandle[$future]"
}
