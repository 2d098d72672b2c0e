package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Adds a new Job only when the context has none.
 */
fun createScope(context: CoroutineContext): ContextHolder =
        CoroutineScopeImpl(if (context[Job] != null) context else context + JobFactory.create())
