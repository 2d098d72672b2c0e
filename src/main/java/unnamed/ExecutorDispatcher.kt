@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import kotlin.coroutines.AbstractCoroutineContextKey
import kotlinx.coroutines.CoroutineDispatcher
import java.io.Closeable
import java.util.concurrent.Executor

internal abstract class ExecutorDispatcher : CoroutineDispatcher(), Closeable {
  abstract val executor: Executor

  /**
   * Lets a context lookup return its CoroutineDispatcher element as an ExecutorDispatcher, or null when
   * it is some other dispatcher.
   */
  companion object Key :

  AbstractCoroutineContextKey<CoroutineDispatcher, ExecutorDispatcher>(CoroutineDispatcher, { it as? ExecutorDispatcher })
}
