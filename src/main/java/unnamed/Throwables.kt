package unnamed

internal fun Throwable.addSuppressedThrowable(exception: Throwable) {
    // A throwable is never added as its own suppressed exception.
    if (this !== exception) SuppressStrategy.addSuppressed(this, exception)
}
