package unnamed

import java.util.concurrent.Future

private class CancelFutureOnCancel(private val future: Future<*>) : CancelHandler() {
    /**
     * false: a running task is not interrupted, only prevented from starting.
     */
    override fun invoke(cause: Throwable?) { future.cancel(false) }
    override fun toString() = "CancelFutureOnCancel[$future]"
}
