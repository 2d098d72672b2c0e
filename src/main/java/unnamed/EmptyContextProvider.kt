/*
 * Supplies the empty coroutine context to any code expecting a ContextHolder.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object EmptyContextProvider : ContextHolder {
    override val coroutineContext: CoroutineContext get() {
        return EmptyCoroutineContext
    }
}
