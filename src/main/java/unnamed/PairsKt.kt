package unnamed

/**
 * Creates a [PairValue] from this value and [that].
 */
inline fun <A, B> A.toPair(that: B): PairValue<A, B> =
        PairValue(this, that)
