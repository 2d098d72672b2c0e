package unnamed

import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Treats a `ChildCancelledException` from a child as handled; any other cause cancels this coroutine.
 */
class ChildTolerantContinuation<T>(
    context: CoroutineContext,
    uCont: Continuation<in T>
) : ScopedCoroutine<T>(context, uCont) {

    /**
     * Returning true marks the child failure as handled. Other causes go to cancelWithCause, whose
     * answer is returned.
     */
    override fun onChildCancelled(cause: Throwable): Boolean {
        if (cause is ChildCancelledException) return true
        return cancelWithCause(cause)
    }

}
