/*
 * Declares two JVM-static companion functions, typed as LifecycleCoroutineScope and
 * Lifecycle.State, whose bodies ignore the owner argument and throw NullPointerException.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope

class LifecycleExtensionsKt {

    companion object {
        // Stub accessor; always throws.
        @JvmStatic
        fun getLifecycleScope(owner: LifecycleExtensionsKt): LifecycleCoroutineScope = throw NullPointerException()

        // Stub accessor; always throws.
        @JvmStatic
        fun getLifecycleStateProlong(owner: LifecycleExtensionsKt): Lifecycle.State = throw NullPointerException()
    }
}
