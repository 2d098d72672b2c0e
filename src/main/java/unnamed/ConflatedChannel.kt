package unnamed

/**
 * Channel whose offers that cannot be completed directly are retried through
 * [takeSendCandidate] until they succeed or the channel is closed.
 **/
internal open class ConflatedChannel<E : Any>(
    onUndeliveredElement: Mapper<E, Unit>?
) : AbstractChannel<E>(onUndeliveredElement) {
    // result is `offerSuccess` or `Closed`
    protected override fun offerInternal(element: E): Any {
        // Loops until the base offer succeeds, the channel is closed, or no send candidate is
        // returned.
        while (true) {
            val result = super.offerInternal(element)
            when {
                result === OfferResult.offerSuccess -> return OfferResult.offerSuccess
                result === OfferResult.offerRetry -> {
                    // A null candidate is reported as a successful offer; a Closed one ends the
                    // loop.
                    val send = takeSendCandidate(element) ?: return OfferResult.offerSuccess
                    if (send is Closed<*>) return send
                }
                result is Closed<*> -> return result
                else -> error("Invalid offerInternal result $result")
            }
        }
    }

    /**
     * Fixed answers: the buffer counts as always full and never empty.
     */
    override val isBufferAlwaysFull: Boolean get() = true
    override val isBufferFull: Boolean get() = true

    override val isBufferAlwaysEmpty: Boolean get() = false
    override val isBufferEmpty: Boolean get() = false
}
