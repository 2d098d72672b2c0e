/*
 * RecyclerView adapter listing practitioners, with an optional trailing progress row for
 * pagination. addLoadingItem appends a placeholder Practitioner and sets the loading flag, which
 * makes getItemViewType treat the last position as the progress type. removeLoadingItem clears the
 * flag and drops the last item when its id is null or empty. Slot search results are written into
 * the practitioner at their position and that row is rebound. Each practitioner row passes the
 * shared listener to its CustomSearchResultView.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Practitioner
import com.cytevex.android.cytevex.screen.custom.CustomSearchResultView

class PractitionerSearchAdapter(context: Context, private val listener: CustomSearchResultView.SearchListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val practitioners: ArrayList<Practitioner> = ArrayList()
    private val practitionerViewType = 1
    /**
     * View type of the trailing progress row; practitioner rows use 1.
     */
    var progressViewType = 0
    private var loading = false

    fun addPractitioner(practitioner: Practitioner) {
        practitioners.add(practitioner)
        // The new item is last, so its index is size - 1; with 3 existing items it is inserted at
        // 3.
        notifyItemInserted(practitioners.size - 1)
    }

    fun appendPractitioners(newPractitioners: List<Practitioner>) {
        val currentSize = practitioners.size
        practitioners.addAll(newPractitioners)
        // With 5 existing items and 3 new ones, the notified range starts at 5 with a count of 3.
        notifyItemRangeInserted(currentSize, newPractitioners.size)
    }

    fun addLoadingItem() {
        loading = true
        // The placeholder has default fields; removeLoadingItem recognises it by a null or empty
        // id.
        addPractitioner(Practitioner())
    }


    fun getListener() = listener

    /**
     * Copies the channel index, product index and slot list into the practitioner at
     * result.position; an out-of-range position makes the list access throw.
     */
    fun updateSearchResult(result: AppointmentSearchViewModel.SlotsResult) {
        practitioners[result.position].searchCurrentChannelIndex = result.channelIndex
        practitioners[result.position].searchCurrentProductIndex = result.productIndex
        practitioners[result.position].slotList = result.slotList
        notifyItemChanged(result.position)
    }

    /**
     * Same as updateSearchResult, but the practitioner's existing slot list is kept.
     */
    fun updateSearchIndexes(result: AppointmentSearchViewModel.SlotsResult) {
        practitioners[result.position].searchCurrentChannelIndex = result.channelIndex
        practitioners[result.position].searchCurrentProductIndex = result.productIndex
        notifyItemChanged(result.position)
    }

    override fun getItemCount(): Int {
        return practitioners.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position is the progress row, and only while loading; with 4 items,
        // position 3 is the progress row and 0 to 2 are practitioners.
        return if (position == practitioners.size - 1 && loading) progressViewType else practitionerViewType
    }

    /**
     * Replaces the whole list; the loading flag is left as it was.
     */
    fun setPractitioners(newPractitioners: List<Practitioner>) {
        practitioners.clear()
        practitioners.addAll(newPractitioners)
        notifyDataSetChanged()
    }

    fun removeLoadingItem() {
        loading = false
        // On an empty list the position is -1 and the lookup throws.
        val position = practitioners.size - 1
        val item = practitioners[position]
        // Only a placeholder is removed; a real practitioner in the last slot stays, even though
        // loading is now false.
        if (item.id.isNullOrEmpty()) {
            practitioners.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from the position, so each cast matches the holder that
        // onCreateViewHolder built for that type.
        val viewType = getItemViewType(position)
        if (viewType == practitionerViewType) {
            val practitionerHolder = holder as PractitionerViewHolder
            val practitioner = practitioners[position]
            practitionerHolder.bind(position, practitioner)
        } else if (viewType == progressViewType) {
            val progressHolder = holder as ProgressViewHolder
            progressHolder.show()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            practitionerViewType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_practitionner_search_two, parent, false)
                PractitionerViewHolder(view)
            }
            progressViewType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_practitionner_search_progress, parent, false)
                ProgressViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_practitionner_search_two, parent, false)
                PractitionerViewHolder(view)
            }
        }
    }

    inner class PractitionerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val resultView: CustomSearchResultView
        fun bind(position: Int, practitioner: Practitioner) {
            resultView.setPractitionner(position, practitioner, getListener())
        }

        init {
            // The result view is looked up once per holder and reused on every bind.
            resultView = itemView.findViewById(R.id.custom_search_result_view)
        }
    }

    inner class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val progressBar: ProgressBar
        fun show() {
            progressBar.visibility = View.VISIBLE
        }

        init {
            progressBar = itemView.findViewById(R.id.search_progress_pagination)
        }
    }
}
