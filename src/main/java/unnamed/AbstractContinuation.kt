package unnamed

internal abstract class AbstractContinuation<in T>(
    protected val parentContext: CoroutineContext,
    active: Boolean
) : BaseNode(active), Continuation<T>, ContextHolder {

    /**
     * Adding this to the parent context means lookups by this element's key find this object.
     */
    final override val context: CoroutineContext = parentContext.plus(this)

    override val coroutineContext: CoroutineContext
        get() = context

    protected open fun onResult(result: T) {}

    protected open fun onFailure(e: Throwable, recoverable: Boolean) {}

    protected open fun onStartInternal() {

    }

    fun <R> startInternal(start: kotlinx.coroutines.c, receiver: R, block: BinaryFunction<R, Continuation<T>, Any?>) {
        // The parent is attached before start.a runs the block, so the link exists before the body
        // can complete.
        cancelParent()
        start.a(block, receiver, this)
    }

    final override fun handleException(cause: Throwable) {
        handleCoroutineException(context, cause)
    }

    override fun nameString(): String {
        val coroutineName = coroutineNameOf(context) ?: return super.nameString()
        // With a coroutine named worker this gives "worker": followed by the base name string.
        return "\"" + coroutineName + "\":" + super.nameString()
    }

    override val isActive: Boolean
        get() = super.isActive

    final override fun onCompleted(state: Any?) {
        // Any state that is not CompletedWithException is cast to T unchecked.
        if (state is CompletedWithException) {
            onFailure(state.cause, state.recoverable())
        } else {
            onResult(state as T)
        }
    }

    final override fun onCancellation() {
        onStartInternal()
    }

    final override fun resumeWith(result: Result<T>) {
        val state = makeState(result.toState())
        // SUSPENDED_MARKER means no final state yet, so afterResume is skipped until a later
        // resume.
        if (state === SUSPENDED_MARKER) return
        afterResume(state)
    }

    open fun afterResume(state: Any?) {
        complete(state)
    }

    override fun nameStringDescription(): String {
        return ObjectDescriber.describe(this) + " was cancelled"
    }

    fun cancelParent(){
        attachParent(parentContext[JobElement])
    }
}
