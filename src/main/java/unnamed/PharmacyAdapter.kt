/*
 * Shows a list of pharmacy rows with at most one selected row, and reports taps to a
 * MapEventListener so a map can follow the list. updatePharmacies replaces the data and clears the
 * selection, and findPositionById selects the row whose placeId matches. The selection is kept
 * both as a position, which survives rebinding, and as the View showing that row, so a tap can
 * unselect the old row at once. bind keeps the two in step as views are recycled. Row taps,
 * distance taps and the call button each pass the row model's markerId, location or placeId to the
 * listener.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.android.cytevex.R

class PharmacyAdapter(private val context: Context, private val listener: MapEventListener) : RecyclerView.Adapter<PharmacyAdapter.PharmacyViewHolder>() {

    private val pharmacies = arrayListOf<PharmacyAdapterModel>()
    /**
     * The value -1 means no row is selected.
     */
    private var selectedPosition = -1
    /**
     * Null when nothing is selected or when the selected row's view has been recycled for another
     * row.
     */
    private var selectedView: View? = null

    override fun getItemCount(): Int = pharmacies.size
    override fun onBindViewHolder(holder: PharmacyViewHolder, position: Int) = holder.bind(pharmacies[position], position)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PharmacyViewHolder {
        val viewHolder = PharmacyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pharmacy, parent, false))
        // The font is loaded from assets each time a view holder is created, and only the name
        // view uses it.
        val myCustomFont = Typeface.createFromAsset(viewHolder.itemView.context.assets,"fonts/GothamRoundedMedium_21022.ttf")
        viewHolder.nameView.typeface = myCustomFont

        return viewHolder
    }

    /**
     * Scans every row, so when ids repeat the last match wins. If nothing matches,
     * selectedPosition keeps its old value, which is then returned. Example: with placeIds a, b, c
     * and id "b", the position becomes 1 and 1 is returned. The full rebind moves the highlight.
     */
    fun findPositionById(id: String): Int {
        pharmacies.forEachIndexed { index, pharmacyAdapterModel -> if (pharmacyAdapterModel.placeId == id) selectedPosition = index }
        notifyDataSetChanged()

        return selectedPosition
    }

    fun updatePharmacies(list: List<PharmacyAdapterModel>) {
        pharmacies.clear()
        pharmacies.addAll(list)
        // Positions from the old list would point at the wrong rows.
        selectedPosition = -1
        selectedView = null
        notifyDataSetChanged()
    }

    inner class PharmacyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val nameView: TextView = itemView.findViewById(R.id.pharmacie_name)
        val addressView: TextView = itemView.findViewById(R.id.pharmacie_adress)
        val distanceView: TextView = itemView.findViewById(R.id.pharmacie_distance)
        val openHourView: TextView = itemView.findViewById(R.id.pharmacie_open_hour)
        private val distanceLayout: LinearLayout = itemView.findViewById(R.id.pharmacy_distance_layout)
        private val openIndicator: View = itemView.findViewById(R.id.open_indicator)
        val callButton: TextView = itemView.findViewById(R.id.action_call)

        fun bind(pharmacyAdapterModel: PharmacyAdapterModel, position: Int) {
            nameView.text = pharmacyAdapterModel.name
            addressView.text = pharmacyAdapterModel.address
           // isOpen is a nullable Boolean. Null hides both the hour text and the indicator, true
           // shows the open drawable, and false shows the closed one.
           when(pharmacyAdapterModel.isOpen){
                null -> {
                    openHourView.visibility =  View.GONE
                    openIndicator.visibility =  View.GONE
                }
                true -> {
                    openHourView.visibility =  View.VISIBLE
                    openIndicator.visibility =  View.VISIBLE
                    openIndicator.background = ContextCompat.getDrawable(context, R.drawable.pharmacy_open_hour_indicator)
                    openHourView.text = "Ouvert"
                }
                else -> {
                    openHourView.visibility =  View.VISIBLE
                    openIndicator.visibility =  View.VISIBLE
                    openIndicator.background = ContextCompat.getDrawable(context, R.drawable.pharmacy_close_hour_indicator)
                    openHourView.text = "Fermé"
                }
            }
            distanceView.text = pharmacyAdapterModel.distance

            // Checking the stored position, not the view, gives a recycled view the correct
            // highlight.
            if(selectedPosition == position){
                itemView.isSelected = true
                selectedView = itemView
            }else {
                itemView.isSelected = false
                // A recycled view of the selected row no longer shows it.
                if (selectedView == itemView) selectedView = null
            }

            // A distance tap only reports the location and leaves the selection unchanged.
            distanceLayout.setOnClickListener {
                listener.onMapTap(pharmacyAdapterModel.location)
            }
            // A tap toggles the selection. Tapping the selected row clears it, and tapping another
            // row moves it there. The position used is the one captured at bind time.
            itemView.setOnClickListener {
                selectedView?.let {
                    if (it == itemView) {
                        it.isSelected = false
                        selectedView = null
                        selectedPosition = -1
                    }else if(it != itemView) {
                        it.isSelected = false
                        itemView.isSelected = true
                        selectedView = itemView
                        selectedPosition = position
                    }
                } ?: run {
                    // This branch runs when no selected row is on screen, either because nothing
                    // is selected or because its view was recycled, so this row becomes the
                    // selection.
                    itemView.isSelected = true
                    selectedView = itemView

                    selectedPosition = position
                }
                // This is reported on every row tap, including a tap that deselects the row.
                listener.onMarkerMoved(pharmacyAdapterModel.markerId, pharmacyAdapterModel.location)
            }
            callButton.setOnClickListener {
                listener.onMarkerInfo(pharmacyAdapterModel.markerId,pharmacyAdapterModel.location, pharmacyAdapterModel.placeId)
            }
        }
    }
}
