package unnamed

import kotlinx.coroutines.cancel
import java.io.Closeable
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine scope that can be closed to cancel it.
 */
class CloseableScope(context: CoroutineContext) :
    Closeable, ContextHolder {
    override val coroutineContext: CoroutineContext = context

    override fun close() {
        // Cancels the Job in the context and, with it, all children. Does nothing without a Job.
        coroutineContext.cancel()
    }
}
