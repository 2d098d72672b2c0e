package unnamed

import java.util.Random

public class RandomHolder : RandomSource() {
    /**
     * Each thread gets its own Random, created on that thread's first get().
     */
    private val randomStorage: ThreadLocal<Random> =
        RandomThreadLocal()
    public override fun getRandom(): Random {
        return randomStorage.get()
    }

    private class RandomThreadLocal : ThreadLocal<Random>() {
        public override fun initialValue(): Random {
            return Random()
        }
    }
}
