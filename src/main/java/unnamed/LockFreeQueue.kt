@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.internal.LockFreeTaskQueueCore
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Queue held as a chain of segments, the first with capacity 8. _cur is only moved forward by
 * compare-and-set.
 */
open class LockFreeQueue<E : Any>(isFair: Boolean) {
    @JvmField
    @Volatile
    var _cur: Any = LockFreeTaskQueueCore<E>(8, isFair)

    private val cur: LockFreeTaskQueueCore<E> get() = _cur as LockFreeTaskQueueCore<E>

    val size: Int get() = cur.size

    // The segment answers 0 when added, 1 when the next segment must be used, 2 when it refuses
    fun addLast(x: E): Boolean {
        while (true) { // lock-free loop on cur
            val cur = this.cur
            return when (cur.addLast(x)) {
                0 -> true
                1 -> {
                    // The CAS fails if another thread already advanced cur. The loop retries on
                    // the fresh value either way.
                    curUpdater.compareAndSet(this, cur, cur.next())
                    continue
                }
                2 -> false
                else -> continue
            }
        }
    }

    /**
     * Keeps advancing until the current segment reports itself closed.
     */
    fun close() {
        while (true) {
            val cur = this.cur
            if (cur.isClosed()) return
            curUpdater.compareAndSet(this, cur, cur.next())
        }
    }

    fun removeFirst(): E {
        while (true) { // lock-free loop on cur
            val cur = this.cur
            val result = cur.removeFirstOrNull()
            // REMOVE_FROZEN means this segment is exhausted, so the next segment is tried.
            if (result !== LockFreeTaskQueueCore.REMOVE_FROZEN) return result as E
            curUpdater.compareAndSet(this, cur, cur.next())
        }
    }

    companion object {
        @JvmField
        val curUpdater: AtomicReferenceFieldUpdater<LockFreeQueue<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                LockFreeQueue::class.java,
                Any::class.java,
                "_cur"
            )
    }
}
