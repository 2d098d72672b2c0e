@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package unnamed

import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Treats a `ChildCancelledException` from a child as handled; any other cause cancels this coroutine.
 */
class ChildTolerantContinuation<T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : ScopeCoroutine<T>(context, uCont) {

    /**
     * Returning true marks the child failure as handled. Other causes go to cancelImpl, whose
     * answer is returned.
     */
    override fun childCancelled(cause: Throwable): Boolean {
        if (cause is ChildCancelledException) return true
        return cancelImpl(cause)
    }

}
