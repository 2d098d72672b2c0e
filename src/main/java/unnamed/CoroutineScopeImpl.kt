package unnamed

import kotlin.coroutines.CoroutineContext

private class CoroutineScopeImpl(
        override val context2: CoroutineContext) : ContextHolder {
    /**
     * Keeps no state beyond the context it prints.
     */
    override fun toString(): String = "CoroutineScope(coroutineContext=$context2)"
}
