package unnamed

object DefaultDispatcher : xs0() {
    val parallelDispatcher: v30 = gr1(
        DefaultDispatcher,
        dr3.f("kotlinx.coroutines.io.parallelism", mw2.a(64, dr3.a())),
        "Dispatchers.IO",
        1
    )

    /**
     * This shared dispatcher can never be closed; close always throws.
     */
    override fun close() {
        throw UnsupportedOperationException("Dispatchers.Default cannot be closed")
    }

    override fun toString(): String = "Dispatchers.Default"
}
