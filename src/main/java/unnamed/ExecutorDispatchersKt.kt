@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl
import java.util.concurrent.ExecutorService

/**
 * Extension property to convert any [ExecutorService] to an [ExecutorCoroutineDispatcher].
 */
val ExecutorService.asCoroutineDispatcher: ExecutorCoroutineDispatcher
    get() = ExecutorCoroutineDispatcherImpl(this)
