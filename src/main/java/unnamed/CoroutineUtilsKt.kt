/*
 * Helpers that run a suspending block at once in the calling thread rather than through a
 * dispatcher, following the undispatched-start pattern of kotlinx.coroutines internals.
 * startCoroutineUndispatched resumes a plain completion. The two ScopeCoroutine functions instead
 * return either the block's value or COROUTINE_SUSPENDED to their caller, after completing the
 * scope with makeCompletingOnce. They differ only when the scope fails with a
 * TimeoutCancellationException owned by this very coroutine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package unnamed

import kotlin.Result
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.TimeoutCancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Runs the block in the current thread with the completion's thread context installed,
 * then resumes the completion unless the block suspended.
 */
fun <R, T> ((R, Continuation<T>) -> Any?).startCoroutineUndispatched(
    receiver: R,
    completion: Continuation<T>
) {
    // The debug-probe hook returns the continuation that must be used from here on.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The context's thread-local elements are installed only for the synchronous part of the
        // block and restored in finally, even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            invoke(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw is delivered to the completion instead of escaping to the caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // On suspension nothing is resumed here, because the block will resume the completion itself
    // later.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(
    receiver: R,
    block: (R, Continuation<T>) -> Any?
): Any? {
    val result = try {
        block(receiver, this)
    } catch (e: Throwable) {
        // A thrown exception is wrapped so that it follows the same completion path as a normal
        // result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // The scope still waits for children, so the caller suspends and is resumed later through
    // uCont.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val exception = state.cause
        val continuation = uCont
        // When stack-trace recovery is on, the exception is rebuilt with the caller's frames
        // before it is thrown.
        throw if (RECOVER_STACK_TRACES && continuation is CoroutineStackFrame)
            recoverStackTrace(exception, continuation) else exception
    }
    return state.unboxState()
}

fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturnIgnoreTimeout(
    receiver: R,
    block: (R, Continuation<T>) -> Any?
): Any? {
    val result = try {
        block(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val exception = state.cause
        // Only a timeout raised for this very coroutine is tolerated
        if (exception !is TimeoutCancellationException || exception.coroutine !== this) {
            val continuation = uCont
            throw if (RECOVER_STACK_TRACES && continuation is CoroutineStackFrame)
                recoverStackTrace(exception, continuation) else exception
        }
        // With the scope's own timeout, an exception thrown by the block itself is still rethrown.
        // A normally returned value is handed back in place of the timeout.
        if (result is CompletedExceptionally) {
            val continuation = uCont
            throw if (RECOVER_STACK_TRACES && continuation is CoroutineStackFrame)
                recoverStackTrace(result.cause, continuation) else result.cause
        }
        return result
    }
    return state.unboxState()
}
