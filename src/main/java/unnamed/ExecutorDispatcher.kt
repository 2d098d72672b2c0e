package unnamed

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
