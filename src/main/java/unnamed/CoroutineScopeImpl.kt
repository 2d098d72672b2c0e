/*
 * Exposes a given coroutine context as a ContextHolder, showing it in toString.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

private class CoroutineScopeImpl(
        override val coroutineContext: CoroutineContext) : ContextHolder {
    override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}
