@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import kotlinx.coroutines.internal.Symbol

object SentinelValues {

    val UNINITIALIZED = Symbol("UNINITIALIZED")

    init {
        // This Symbol is created but not stored, so nothing here can refer to it.
        Symbol("DONE")
    }

    val NULL_VALUE = Symbol("NULL")
}
