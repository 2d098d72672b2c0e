package unnamed

/**
 * Builds a child context from the scope, creates the coroutine that matches the start mode, starts
 * it and returns it as the Job.
 */
fun launch(scope: ContextHolder, context: CoroutineContext = EmptyCoroutineContext, start: kotlinx.coroutines.c = kotlinx.coroutines.c.DEFAULT, block: BinaryFunction<ContextHolder, Continuation<Unit>, Any?>): Job {
    val newContext = newCoroutineContext(scope, context)
    // When start.b() holds, ScopedCoroutine is handed the block; otherwise AbstractCoroutine is
    // built without it.
    val coroutine: AbstractContinuation<Unit> = if (start.b()) ScopedCoroutine(newContext, block) else AbstractCoroutine(newContext, true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

fun <T> runWithContext(context: CoroutineContext, block: BinaryFunction<ContextHolder, Continuation<T>, Any?>, completion: Continuation<T>): Any? {
    val oldContext = completion.context
    val newContext = oldContext.plus(context)
    newContext.checkCoroutineContext()
    val result: Any?
    if (newContext === oldContext) {
        val coroutine = SameContextCoroutine(newContext, completion)
        result = coroutine.resumeUndispatched(coroutine, block)
    } else if (newContext[ContinuationInterceptor.Key] == oldContext[ContinuationInterceptor.Key]) {
        // Same interceptor: run in place, only swapping the thread context
        val coroutine = UndispatchedCoroutine(newContext, completion)
        val oldValue = updateThreadContext(newContext, null)
        result = try {
            coroutine.resumeUndispatched(coroutine, block)
        } finally {
            // Restored in finally so the caller's thread context survives a throwing block.
            restoreThreadContext(newContext, oldValue)
        }
    } else {
        // Different interceptor: the block is dispatched, so the result may be the suspended
        // marker.
        val coroutine = DispatchedCoroutine(newContext, completion)
        coroutine.start()
        startCoroutine(block, coroutine, coroutine)
        result = coroutine.result
    }
    // A suspended result is reported against completion before returning.
    if (result === coroutineSuspended()) {
        probeCoroutineSuspended(completion)
    }
    return result
}
