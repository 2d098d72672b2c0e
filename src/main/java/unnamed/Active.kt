/*
 * Singleton marker implementing the coroutines NotCompleted interface, printed as "Active".
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package unnamed

import kotlinx.coroutines.NotCompleted

object Active : NotCompleted {
    override fun toString(): String = "Active"
}
