@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import kotlinx.coroutines.internal.Symbol as Token

object SentinelValues {

    val UNINITIALIZED = Token("UNINITIALIZED")

    init {
        // This Token is created but not stored, so nothing here can refer to it.
        Token("DONE")
    }

    val NULL_VALUE = Token("NULL")
}
