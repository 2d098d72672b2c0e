@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

/**
 * Represents a [CoroutineDispatcher] that is confined to the Main thread.
 *
 * To access the instance of the main dispatcher the [Dispatchers.Main] property
 * should be used.
 */
public abstract class MainCoroutineDispatcher : CoroutineDispatcher() {

    /**
     * An immediate version of this dispatcher.
     */
    public abstract val immediate: MainCoroutineDispatcher

    override fun toString(): String {
        val str = toStringInternalImpl()
        if (str != null) return str
        // Used for any instance other than the two shared main dispatchers.
        return classSimpleName + '@' + hexAddress
    }

    /**
     * Uses [Dispatchers.Main] and [MainCoroutineDispatcher.immediate]
     * to return either "Dispatchers.Main" or "Dispatchers.Main.immediate" for their respected instances.
     * Returns `null` if it is some other instance of [MainCoroutineDispatcher].
     */
    public fun toStringInternalImpl(): String? {
        // Identity comparison, so only the exact shared instances get the short names.
        val main = Dispatchers.Main
        if (this === main) return "Dispatchers.Main"
        var immediate: kotlinx.coroutines.MainCoroutineDispatcher?
        try {
            // A main dispatcher without an immediate variant throws UnsupportedOperationException
            // here; then this cannot be the immediate instance, so null is returned.
            immediate = main.immediate
        } catch (e: UnsupportedOperationException) {
            return null
        }
        if (this === immediate) return "Dispatchers.Main.immediate"
        return null
    }
}
