package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher as BaseDispatcher
import kotlin.Function1 as Mapper

/**
 * T is contravariant and non-null, so a continuation of a supertype accepts narrower values.
 */
public interface CancellableContinuation<in T : Any> : Continuation<T> {
  public fun tryResume(value: T, idempotent: Any? = null): Any?

  public fun resumeUndispatched(dispatcher: BaseDispatcher, value: T)

  public fun tryResume(
    value: T,
    idempotent: Any?,
    onCancellation: Mapper<Throwable, Unit>?
  ): Any?

  public fun completeResume(token: Any)

  public fun invokeOnCancellation(handler: Mapper<Throwable, Unit>)

  public fun resume(value: T, onCancellation: Mapper<Throwable, Unit>?)
}
