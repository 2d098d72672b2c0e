/*
 * Works with the given LinearLayoutManager and checks on every downward scroll whether the last
 * item is on screen. The subclass's loading and last-page flags are the only guard against
 * repeated calls, so its setters decide how often loadMore fires.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls loadMore when the list is scrolled down to its last rows, unless a page is loading or the
 * last page has been reached. The subclass keeps those two flags.
 */
abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    abstract fun isLastPage(): Boolean

    abstract fun isLoading(): Boolean

    abstract fun loadMore()

    abstract fun setLastPage(lastPage: Boolean)

    abstract fun setLoading(loading: Boolean)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Scrolling up, or a zero dy, never loads.
        if (dy <= 0 || isLoading() || isLastPage()) return
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // With 5 rows visible from position 15 of 20, 5 + 15 reaches 20 and loadMore runs; a
        // negative first position means no row is laid out yet.
        if (firstVisibleItemPosition >= 0 && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
            loadMore()
        }
    }
}
