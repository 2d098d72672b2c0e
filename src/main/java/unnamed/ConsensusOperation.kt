/*
 * Runs an operation whose outcome is fixed once: the first call to process prepares and decides,
 * and the stored decision is then handed to complete and returned. The decision lives in a
 * volatile field changed only through a compare-and-set updater, so concurrent deciders all see
 * one winner.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlinx.coroutines.ASSERTIONS_ENABLED
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class ConsensusOperation<T> : PrioritizedItem() {

    // Holds CoroutineSingletons.UNDECIDED until the first decision is stored
    @Volatile
    private var _consensus: Any? = CoroutineSingletons.UNDECIDED

    override fun getKey(): ConsensusOperation<*> = this

    @Suppress("UNCHECKED_CAST")
    override fun process(arg: Any?): Any? {
        // prepare runs only while undecided; if another caller decides meanwhile, decide returns
        // that caller's value instead.
        val consensus = _consensus.let { if (it === CoroutineSingletons.UNDECIDED) decide(prepare(arg as T)) else it }
        complete(arg as T, consensus)
        return consensus
    }

    open fun getPriority(): Long = 0L

    abstract fun prepare(arg: T): Any?

    abstract fun complete(arg: T, result: Any?)

    // Only the first decision wins; later callers get the stored one
    fun decide(decision: Any?): Any? {
        if (ASSERTIONS_ENABLED && decision === CoroutineSingletons.UNDECIDED)
            throw AssertionError()

        val current = _consensus
        if (current !== CoroutineSingletons.UNDECIDED) return current
        if (UPDATER.compareAndSet(this, CoroutineSingletons.UNDECIDED, decision)) return decision
        return _consensus
    }

    companion object {
        /**
         * Looks up the field by name, so renaming _consensus breaks class initialisation.
         */
        private val UPDATER =
                AtomicReferenceFieldUpdater.newUpdater(
                        ConsensusOperation::class.java,
                        Any::class.java,
                        "_consensus") as AtomicReferenceFieldUpdater<ConsensusOperation<*>, Any?>
    }
}
