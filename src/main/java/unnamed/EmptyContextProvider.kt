package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object EmptyContextProvider : ContextHolder {
    /**
     * Always EmptyCoroutineContext, which holds no elements.
     */
    override val context2: CoroutineContext get() {
        return EmptyCoroutineContext
    }
}
