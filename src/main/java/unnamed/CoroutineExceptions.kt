/*
 * Delivers uncaught coroutine exceptions first to each CoroutineExceptionHandler found through
 * ServiceLoader, then to the current thread's uncaught exception handler.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.handlerException
import kotlinx.coroutines.CoroutineExceptionHandler
import java.util.ServiceLoader
import kotlin.coroutines.CoroutineContext

/**
 * Loaded once, when this top-level property is initialized, so handlers made available later are
 * not seen.
 */
val handlers: List<CoroutineExceptionHandler> =
    ServiceLoader.load(
        CoroutineExceptionHandler::class.java,
        CoroutineExceptionHandler::class.java.classLoader
    ).iterator().asSequence().toList()

/**
 * Passes an uncaught [exception] to every service-loaded [CoroutineExceptionHandler], then to the
 * current [Thread]'s [uncaughtExceptionHandler][Thread.getUncaughtExceptionHandler].
 */
fun handleUncaught(t: CoroutineContext, exception: Throwable) {
    for (handler in handlers) {
        try {
            handler.handleException(t, exception)
        } catch (e: Throwable) {
            // A failing handler does not stop the loop: its failure, combined with the original
            // exception, goes to the thread's handler, and the next handler still runs.
            val currentThread = Thread.currentThread()
            currentThread.uncaughtExceptionHandler
                .uncaughtException(currentThread, handlerException(exception, e))
        }
    }
    val currentThread = Thread.currentThread()
    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
}
