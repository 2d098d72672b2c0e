/*
 * ArrayAdapter of channels whose rows, both closed and dropped down, show each channel's
 * translated label instead of the enum's toString text.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * Channels of a practitioner's products, shown by their label (video, office, home).
 */
class ChannelSpinnerAdapter(context: Context, resource: Int) : ArrayAdapter<Channel>(context, resource) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    /**
     * Replaces the items; positions follow the list's order.
     */
    fun setItems(items: List<Channel>) {
        clear()
        addAll(items)
    }

    override fun getItem(position: Int): Channel {
        // Items are non-null Channel values, so the assertion holds for any position in range.
        return super.getItem(position)!!
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindLabel(super.getView(position, convertView, parent), position)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindLabel(super.getDropDownView(position, convertView, parent), position)
    }

    /**
     * The cast expects both the constructor's resource and the dropdown layout to have a TextView
     * as their root, as simple_spinner_dropdown_item has.
     */
    private fun bindLabel(view: View, position: Int): View {
        (view as TextView).text = context.getString(getItem(position).getLabelRes())
        return view
    }
}
