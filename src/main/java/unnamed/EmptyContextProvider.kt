package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object EmptyContextProvider : ContextHolder {
    /**
     * Always EmptyCoroutineContext, which holds no elements.
     */
    override fun getContext2(): CoroutineContext {
        return EmptyCoroutineContext
    }
}
