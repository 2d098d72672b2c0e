package unnamed

import kotlin.Function

/**
 * A function that takes 2 arguments.
 */
interface BinaryFunction<in P1, in P2, out R> : Function<R> {
    /**
     * The operator modifier allows calling it as f(p1, p2).
     */
    operator fun invoke(p1: P1, p2: P2): R
}
