/*
 * Exposes the coroutine library's default executor as this module's shared Delay handler.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import kotlinx.coroutines.DefaultExecutor
import kotlinx.coroutines.Delay

internal val defaultHandler: Delay = DefaultExecutor
