package unnamed

import java.lang.reflect.Method
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * `ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy`, or null when it cannot be looked up.
 */
private val setRemoveOnCancelPolicyMethod: Method? =
    try {
        // Looked up once by reflection; any failure leaves this null, so callers just get false.
        ScheduledThreadPoolExecutor::class.java.getMethod(
            "setRemoveOnCancelPolicy",
            Boolean::class.java
        )
    } catch (e: Throwable) {
        null
    }

/**
 * Turns on the remove-on-cancel policy when [executor] is a [ScheduledThreadPoolExecutor]
 * and returns whether it was set.
 */
fun trySetRemoveOnCancel(executor: Executor): Boolean {
    try {
        // Any other executor type returns false without a reflective call.
        val executor = executor as? ScheduledThreadPoolExecutor ?: return false
        if (setRemoveOnCancelPolicyMethod != null) {
            setRemoveOnCancelPolicyMethod.invoke(executor, true)
            return true
        }
    } catch (e: Throwable) {
        // ignore
    }
    return false
}
