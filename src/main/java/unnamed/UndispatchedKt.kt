package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Starts the block in a new coroutine that shares the caller's context and continuation
public suspend fun <R> scoped(block: suspend ContextHolder.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = ScopedCoroutine(uCont.context, uCont)
        // Yields the result directly if the block finishes without suspending. Otherwise the
        // caller is resumed later through uCont.
        coroutine.startOrReturn(coroutine, block)
    }
