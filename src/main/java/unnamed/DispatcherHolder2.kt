@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import kotlinx.coroutines.AbstractTimeSource as Dispatcher

/**
 * Readable across the module but only assignable within this file. Starts as null.
 */
var dispatcherHolder: Dispatcher? = null
    private set
