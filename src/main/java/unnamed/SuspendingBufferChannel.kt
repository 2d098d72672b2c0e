package unnamed

open class SuspendingBufferChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : ChannelBase<E>(onUndeliveredElement) {
    /**
     * With no buffer, the channel always counts as both empty and full.
     */
    final override val isBufferAlwaysEmpty: Boolean get() = true
    final override val isEmpty: Boolean get() = true
    final override val isBufferAlwaysFull: Boolean get() = true
    final override val isBufferFull: Boolean get() = true
}
