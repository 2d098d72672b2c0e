package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

internal class SuspendMutex : AtomicDesc<Waiter<*>>() {
    companion object {
        /**
         * The field is looked up by the name "_state", so renaming that field breaks this updater
         * at runtime.
         */
        val STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater<SuspendMutex, Any>(SuspendMutex::class.java, Any::class.java, "_state")
    }

    @Volatile
    private var _state: Any? = null

    /**
     * Only an idle mutex, state null, can be claimed; complete returns it to null.
     */
    override fun prepare(op: Waiter<*>): Boolean {
        if (_state != null) return false
        _state = emptyLocked
        return true
    }

    override fun complete(op: Waiter<*>): Array<Continuation<Unit>?> {
        _state = null
        return EMPTY_RESUMES
    }

    // Suspends until releaseNext() resumes the stored continuation
    suspend fun lockSuspend(): Unit = suspendCancellableCoroutine sc@ { cont ->
        if (ASSERTIONS_ENABLED && _state is CancellableContinuation<*>) throw AssertionError()
        // Parks this waiter while the state is emptyLocked. Otherwise a release is already
        // recorded and the call resumes at once.
        if (STATE_UPDATER.compareAndSet(this@SuspendMutex, emptyLocked, cont)) return@sc
        if (ASSERTIONS_ENABLED && _state !== emptyUnlocked) throw AssertionError()
        cont.resume(Unit)
    }

    fun releaseNext() {
        // A failed compare-and-set means the state changed, so retry with the new value.
        while (true) {
            val curState = _state ?: return
            when (curState) {
                emptyUnlocked -> return
                emptyLocked -> {
                    // No waiter yet: record the release so the next lockSuspend does not suspend.
                    if (STATE_UPDATER.compareAndSet(this, curState, emptyUnlocked))
                        return
                }
                else -> {
                    // Lock again before resuming, so the woken waiter holds it.
                    if (STATE_UPDATER.compareAndSet(this, curState, emptyLocked)) {
                        @Suppress("UNCHECKED_CAST")
                        (curState as CancellableContinuation<Unit>).resume(Unit)
                        return
                    }
                }
            }
        }
    }

    fun isLocked(): Boolean {
        // Always leaves the state emptyLocked and returns true only if a release was pending.
        // Throws if the state is null.
        val curState = STATE_UPDATER.getAndSet(this, emptyLocked)!!
        if (ASSERTIONS_ENABLED && curState is CancellableContinuation<*>) throw AssertionError()
        return curState === emptyUnlocked
    }
}
