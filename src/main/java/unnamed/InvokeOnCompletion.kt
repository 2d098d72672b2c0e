/*
 * A job node that passes the completion cause, null after normal completion, to a handler supplied
 * by the caller. Its toString shows the class name and hex address, not the handler.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.JobNode
import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

private class InvokeOnCompletion(
    job: Job,
    private val handler: (cause: Throwable?) -> Unit
) : JobNode() {
    override fun invoke(cause: Throwable?) = handler.invoke(cause)
    override fun toString(): String = "InvokeOnCompletion[$classSimpleName@$hexAddress]"
}
