/*
 * Declares a continuation that can be cancelled. Resuming can be split into tryResume, which takes
 * an optional idempotent key, and completeResume, which takes a token. Callers can also register
 * cancellation handlers or resume directly on a given dispatcher.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.Function1

public interface CancellableContinuation<in T : Any> : Continuation<T> {
  public fun tryResume(value: T, idempotent: Any? = null): Any?

  public fun resumeUndispatched(dispatcher: CoroutineDispatcher, value: T)

  public fun tryResume(
    value: T,
    idempotent: Any?,
    onCancellation: Function1<Throwable, Unit>?
  ): Any?

  public fun completeResume(token: Any)

  public fun invokeOnCancellation(handler: Function1<Throwable, Unit>)

  public fun resume(value: T, onCancellation: Function1<Throwable, Unit>?)
}
