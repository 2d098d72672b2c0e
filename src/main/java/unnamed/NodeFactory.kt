package unnamed

import kotlinx.coroutines.CompletableJob as Node
import kotlinx.coroutines.Job

internal object NodeFactory {
    fun create(job: Job? = null): Node {
        // Every node returned is a NoRetryPolicy; job is null unless one is given.
        return NoRetryPolicy(job)
    }
}
