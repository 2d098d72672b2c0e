/*
 * Backs a Spinner with its own specialities list rather than ArrayAdapter's storage, so the count,
 * the items and both view methods read that list. setSpecialities is the way to change what is
 * shown. Title rows are disabled through isEnabled. Every drop-down bind sets the style again,
 * because a recycled row keeps the previous row's look.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Speciality

/**
 * Speciality spinner: the closed spinner shows the chosen name in the given layout; the drop-down
 * shows section titles (isSpecialTitle, not selectable) and separators above or below a row as
 * each Speciality asks.
 */
class SpecialitiesSpinnerAdapter(context: Context, private val resource: Int) :
    ArrayAdapter<Speciality>(context, resource) {

    /**
     * ArrayAdapter's own add and addAll do not reach this list, so items added that way are not
     * counted or shown.
     */
    private val specialities = ArrayList<Speciality>()

    /**
     * Replaces the whole list; position 0 stays the "no speciality" row the callers expect.
     */
    fun setSpecialities(list: ArrayList<Speciality>) {
        specialities.clear()
        // The elements are copied in, so later changes to the caller's list do not show until
        // setSpecialities is called again.
        specialities.addAll(list)
        notifyDataSetChanged()
    }

    fun setItems(list: ArrayList<Speciality>) = setSpecialities(list)

    override fun getCount(): Int = specialities.size

    override fun getItem(position: Int): Speciality = specialities[position]

    /**
     * Ids are positions, so they change whenever the list is replaced.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun isEnabled(position: Int): Boolean = !specialities[position].isSpecialTitle

    /**
     * Returns false because title rows are disabled; the list then asks isEnabled for each row.
     */
    override fun areAllItemsEnabled(): Boolean = false

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The layout given as resource must have a TextView root, or this cast throws.
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        (view as TextView).text = specialities[position].name
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.item_speciality_spinner, parent, false)
        val speciality = specialities[position]
        val name = view.findViewById<TextView>(R.id.speciality_name)
        name.text = speciality.name
        // Both branches set typeface and colour, so a row recycled from a title does not stay bold
        // and grey.
        if (speciality.isSpecialTitle) {
            name.setTypeface(null, Typeface.BOLD)
            name.setTextColor(ContextCompat.getColor(context, R.color.hlc_grey))
        } else {
            name.setTypeface(null, Typeface.NORMAL)
            name.setTextColor(Color.BLACK)
        }
        view.findViewById<View>(R.id.speciality_header_separator).visibility =
            if (speciality.showHeaderSeparator) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.speciality_footer_separator).visibility =
            if (speciality.showFooterSeparator) View.VISIBLE else View.GONE
        return view
    }
}
