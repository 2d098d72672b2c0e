@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR", "EQUALS_MISSING")

package unnamed

import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.OnUndeliveredElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.UndeliveredElementException

/**
 * The received throwable is ignored; only the value and context are passed on.
 */
internal fun <E> OnUndeliveredElement<E>.onUndeliveredElementHandler(value: E, context: CoroutineContext): (Throwable) -> Unit =
    { _ -> callUndeliveredElement(value, context) }

/**
 * Calls this handler with [value]; if it throws, the resulting [UndeliveredElementException]
 * is handed to the coroutine exception handling of [context].
 *
 * @param value the value to be _undelivered_.
 * @param context the context whose exception handling receives the failure.
 */
internal fun <E> OnUndeliveredElement<E>.callUndeliveredElement(value: E, context: CoroutineContext) {
    // No cause is given, so any non-null result wraps only this handler's own exception.
    val bothExceptions = callUndeliveredElementCatchingException(value)
    // A failing handler is reported through context and never thrown to the caller.
    if (bothExceptions != null) handleCoroutineException(context, bothExceptions)
}

/**
 * Calls this handler with [value] and catches what it throws.
 * Without a [cause], or when the thrown exception already is the cause of [cause], a new
 * [UndeliveredElementException] wrapping it is returned; otherwise it is added to [cause]
 * as a [suppressed][Throwable.addSuppressed] exception.
 *
 * @param value the value to be _undelivered_.
 * @param cause an optional earlier exception to collect further failures in.
 * @return Throwable if either [OnUndeliveredElement] throws an exception or [cause] is present; null otherwise.
 */
internal fun <E> OnUndeliveredElement<E>.callUndeliveredElementCatchingException(
    value: E,
    cause: UndeliveredElementException? = null
): UndeliveredElementException? =
    try { invoke(value); cause }
    catch (ex: Throwable) {
        // undelivered element handler has crashed
        if (cause === null || cause.cause === ex) UndeliveredElementException("Exception in undelivered element handler for $value", ex)
        else { cause.addSuppressed(ex); cause }
    }
