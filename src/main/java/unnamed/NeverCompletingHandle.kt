/*
 * A DisposableHandle whose dispose call has no effect.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle

class NeverCompletingHandle : DisposableHandle {
    override fun dispose() {

    }

    suspend fun awaitCancellation(): Unit = throw NullPointerException()
}
