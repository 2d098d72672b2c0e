/*
 * Keeps its own copy of the relatives, filled by updateFamilies, and binds each one into an
 * item_family row of name and birthdate. A tap reports the relative together with the position it
 * was bound at, and that position indexes the filtered list.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Patient

/**
 * Lists the session patient's relatives; a row tap hands the relative to the listener.
 */
class FamilyAdapter(private val listener: OnFamilyClickListener) :
    RecyclerView.Adapter<FamilyAdapter.FamilyViewHolder>() {

    interface OnFamilyClickListener {
        fun onFamilyClick(family: Patient, position: Int)
    }

    private val families = ArrayList<Patient>()

    /**
     * Replaces the whole list; null entries are skipped.
     */
    fun updateFamilies(patients: List<Patient?>) {
        families.clear()
        // Because nulls are dropped, positions count only real entries: from [a, null, b], b sits
        // at position 1.
        families.addAll(patients.filterNotNull())
        // The whole list is redrawn, so every row is rebound and its click position refreshed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = families.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FamilyViewHolder =
        FamilyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_family, parent, false))

    override fun onBindViewHolder(holder: FamilyViewHolder, position: Int) =
        holder.bind(families[position], position)

    inner class FamilyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.family_name)
        private val birthdateView: TextView = itemView.findViewById(R.id.family_birthdate)

        fun bind(family: Patient, position: Int) {
            nameView.text = "${family.firstName} ${family.lastName}"
            birthdateView.text = family.birthDate.toBirthdateString()
            // The listener is replaced on every bind, so a recycled row never reports its previous
            // relative.
            itemView.setOnClickListener { listener.onFamilyClick(family, position) }
        }
    }
}
