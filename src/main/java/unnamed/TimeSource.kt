/*
 * Keeps one module-wide AbstractTimeSource reference, which every reader must null-check before
 * using it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import kotlinx.coroutines.AbstractTimeSource

/**
 * Readable across the module but only assignable within this file. Starts as null.
 */
var timeSource: AbstractTimeSource? = null
    private set
