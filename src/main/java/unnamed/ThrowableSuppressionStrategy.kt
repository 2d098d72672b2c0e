package unnamed

/**
 * Records exception as suppressed on cause using Throwable.addSuppressed.
 */
internal open class ThrowableSuppressionStrategy : SuppressedExceptionHelper() {
    override fun addSuppressedException(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
