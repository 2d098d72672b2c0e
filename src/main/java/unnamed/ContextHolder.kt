package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Exposes a coroutine context.
 */
interface ContextHolder {
    /**
     * Lets the block run by ScopedCoroutine read the coroutine context through its receiver.
     */
    val coroutineContext: CoroutineContext
}
