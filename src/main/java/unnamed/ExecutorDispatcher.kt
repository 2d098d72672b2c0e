@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import kotlin.coroutines.AbstractCoroutineContextKey as KeyBase
import kotlinx.coroutines.CoroutineDispatcher as BaseDispatcher
import java.io.Closeable
import java.util.concurrent.Executor

internal abstract class ExecutorDispatcher : BaseDispatcher(), Closeable {
  abstract val executor: Executor

  /**
   * Lets a context lookup return its BaseDispatcher element as an ExecutorDispatcher, or null when
   * it is some other dispatcher.
   */
  companion object Key :

  KeyBase<BaseDispatcher, ExecutorDispatcher>(BaseDispatcher, { it as? ExecutorDispatcher })
}
