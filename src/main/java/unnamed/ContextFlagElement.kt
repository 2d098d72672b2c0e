/*
 * Coroutine context element, found by its companion key, that carries one mutable boolean flag.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ContextFlagElement : AbstractCoroutineContextElement(ContextFlagElement) {
    var flag: Boolean = false

    companion object Key : CoroutineContext.Key<ContextFlagElement>
}
