/*
 * Declares a coroutine context element that wraps continuations and later releases them, with
 * lookup and removal that honour polymorphic keys.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

interface ContinuationInterceptor : CoroutineContext.Element {

    fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>


    fun releaseInterceptedContinuation(continuation: Continuation<*>)

    companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    // A polymorphic key also matches this interceptor when it is one of its sub-keys
    @Suppress("UNCHECKED_CAST")
    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        if (key !is AbstractCoroutineContextKey<*, *>) {
            // A plain key matches only the companion Key.
            return if (Key === key) this as E else null
        }
        return if (key.isSubKey(this.key)) key.tryCast(this) as? E else null
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key !is AbstractCoroutineContextKey<*, *>) {
            return if (Key === key) EmptyCoroutineContext else this
        }
        // Being a single element, removal leaves the empty context; a polymorphic key must also
        // accept this element through tryCast.
        return if (key.isSubKey(this.key) && key.tryCast(this) != null) EmptyCoroutineContext else this
    }


}
