/*
 * An ArrayAdapter of Product whose closed and drop-down rows both show the product's name instead
 * of the text the base class writes.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.cytevex.android.cytevex.data.model.Product

/**
 * Products of one channel, shown by name.
 */
class ProductSpinnerAdapter(context: Context, resource: Int) : ArrayAdapter<Product>(context, resource) {

    init {
        // The closed spinner uses the constructor's resource, and the open list uses this standard
        // drop-down row.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    /**
     * Replaces the items; positions follow the list's order.
     */
    fun setItems(items: List<Product>) {
        clear()
        addAll(items)
    }

    override fun getItem(position: Int): Product {
        // The items are non-null Products, so the assertion holds for any valid position.
        return super.getItem(position)!!
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindName(super.getView(position, convertView, parent), position)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindName(super.getDropDownView(position, convertView, parent), position)
    }

    /**
     * The cast needs each row to be a plain TextView, as the platform spinner layouts are.
     */
    private fun bindName(view: View, position: Int): View {
        (view as TextView).text = getItem(position).name
        return view
    }
}
