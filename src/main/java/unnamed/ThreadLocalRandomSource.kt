package unnamed

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Implements [RandomSource] on top of [java.util.concurrent.ThreadLocalRandom].
 */
internal class ThreadLocalRandomSource: RandomSource() {

    @Override
    override fun nextLong(from: Long, until: Long): Long {
		// until is exclusive and must be greater than from, or ThreadLocalRandom throws
		// IllegalArgumentException.
		return ThreadLocalRandom.current().nextLong(from, until)
	}

    @Override
    override fun getRandom(): Random {
		// This instance belongs to the calling thread. Fetch it per thread rather than sharing it.
		val random = ThreadLocalRandom.current()
		return random
	}
}
