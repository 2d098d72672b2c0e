package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation

internal class ScopedCoroutine(context: CoroutineContext, block: suspend ContextHolder.() -> Unit) :
    um3(context, false) {
    /**
     * Built once at construction, with this instance passed for both arguments. B0 passes this
     * instance to it.
     */
    private val channel: Continuation<Unit> =
        block.a(this, this)

    override fun B0() {
        channel.a(this)
    }
}
