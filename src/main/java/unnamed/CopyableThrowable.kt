package unnamed

/**
 * The self-bound T makes createCopy return the implementing exception type; null is allowed.
 */
internal interface CopyableThrowable<T> where T: Throwable, T: CopyableThrowable<T> {

    /**
     * Creates a copy of this exception.
     */
    public fun createCopy(): T?
}
