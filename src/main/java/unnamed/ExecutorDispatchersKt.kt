package unnamed

import java.util.concurrent.ExecutorService

/**
 * Extension property to convert any [ExecutorService] to an [ExecutorCoroutineDispatcher].
 */
val ExecutorService.asCoroutineDispatcher: ExecutorCoroutineDispatcher
    get() = ExecutorCoroutineDispatcherImpl(this)
