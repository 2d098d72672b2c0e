/*
 * Spinner adapter that draws patients from its own patients list rather than from ArrayAdapter's
 * internal storage, so getCount and both view methods read only that list. Both view methods
 * inflate a new row on every call without reusing convertView. Each row shows the formatted
 * patient name in black, and only the first entry shows the owner image.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Patient

import java.util.ArrayList

class PatientSpinnerAdapter(context: Context, resource: Int) : ArrayAdapter<Patient>(context, resource) {
    @JvmField
    var patients: List<Patient> = ArrayList()

    /**
     * Keeps the given list by reference; notifyDataSetChanged makes the spinner query getCount and
     * the views again.
     */
    fun setPatients(newPatients: List<Patient>) {
        this.patients = newPatients
        notifyDataSetChanged()
    }

    override fun getCount(): Int = patients.size

    /**
     * parent must not be null, since the !! throws before any view is built.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rootView = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.item_spinner_family_dropdown, parent, false)
        val name = rootView.findViewById<TextView>(R.id.name)
        val profileImg = rootView.findViewById<ImageView>(R.id.owner)

        name.setTextColor(Color.BLACK)
        name.text = StringUtils.formatName(patients[position].getNameOfPatient())

        // With three patients, only index 0 shows the owner image and indexes 1 and 2 hide it.
        if (position == 0) {
            profileImg.visibility = View.VISIBLE
        } else {
            profileImg.visibility = View.GONE
        }

        return rootView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_spinner_family_normal, parent, false)
        val name = rootView.findViewById<TextView>(R.id.name)
        val profileImg = rootView.findViewById<ImageView>(R.id.owner)

        name.text = StringUtils.formatName(patients[position].getNameOfPatient())
        name.setTextColor(Color.BLACK)
        if (position == 0) {
            profileImg.visibility = View.VISIBLE
        } else {
            profileImg.visibility = View.GONE
        }

        return rootView
    }

    /**
     * The id is the position itself, so an item's id changes whenever the list order changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
