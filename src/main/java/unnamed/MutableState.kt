package unnamed

/**
 * Readable state that also allows assigning value and calling compareAndSet.
 */
interface MutableState<T> : State<T>, SharedState, StateSink {
    fun compareAndSet(expect: T, update: T): Boolean

    override var value: T
}
