package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

internal object NodeFactory {
    fun create(job: Job? = null): CompletableJob {
        // Every node returned is a SupervisorJobImpl; job is null unless one is given.
        return SupervisorJobImpl(job)
    }
}
