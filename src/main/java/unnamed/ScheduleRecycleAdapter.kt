/*
 * selectedPosition is the only selection state: bind highlights the row at that index, a tap goes
 * through onSlotClicked to toggle it, and setItems and clearSelection reset it. Every change
 * redraws the whole list, so the previously highlighted row is cleared too.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.http.response.Slot

/**
 * Start times of one day's slots. A tap selects a slot (one at a time) and reports it; a tap on
 * the selected slot clears the selection and reports null.
 */
class ScheduleRecycleAdapter(context: Context, private val listener: Listener) : RecyclerView.Adapter<ScheduleRecycleAdapter.SlotViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val slots = ArrayList<Slot>()
    /**
     * NO_POSITION means nothing is selected.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    interface Listener {
        fun onSlotSelected(slot: Slot?)
    }

    /**
     * Replaces the slots and clears the selection.
     */
    fun setItems(newSlots: List<Slot>) {
        slots.clear()
        slots.addAll(newSlots)
        // An old index would point at a different slot in the new list.
        selectedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    /**
     * Clears the highlight only; the listener is not called.
     */
    fun clearSelection() {
        selectedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = slots.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        return SlotViewHolder(inflater.inflate(R.layout.item_schedule_slot, parent, false))
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        holder.bind(slots[position], position == selectedPosition)
    }

    private fun onSlotClicked(position: Int) {
        // A tap on a row whose position is not known yet, such as one being removed, is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // E.g. with slot 2 selected, tapping 2 clears it and reports null, while tapping 3 moves
        // the highlight and reports slot 3.
        if (position == selectedPosition) {
            selectedPosition = RecyclerView.NO_POSITION
            notifyDataSetChanged()
            listener.onSlotSelected(null)
        } else {
            selectedPosition = position
            notifyDataSetChanged()
            listener.onSlotSelected(slots[position])
        }
    }

    inner class SlotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val timeView: TextView = itemView.findViewById(R.id.slot_time)

        init {
            // The listener is set once per holder and reads the position at tap time, so the
            // position stays current after the row is reused.
            timeView.setOnClickListener { onSlotClicked(bindingAdapterPosition) }
        }

        fun bind(slot: Slot, selected: Boolean) {
            timeView.text = slot.startTime.toTimeString()
            // The selected look comes from the view's activated state.
            timeView.isActivated = selected
        }
    }
}
