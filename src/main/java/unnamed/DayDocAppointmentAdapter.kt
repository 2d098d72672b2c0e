/*
 * Binds each appointment into a single text line built from its date, start time and practitioner
 * name, and uses the click interface declared in DayAppointmentAdapter so one listener can serve
 * both adapters. The list is replaced wholesale through setAppointments and read by position when
 * rows are bound.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Appointment

/**
 * Lists appointments in one row layout; a tap on a row goes to the listener with that row's
 * appointment.
 */
class DayDocAppointmentAdapter(
    val context: Context,
    val listener: DayAppointmentAdapter.OnAppointmentClickListener
) : RecyclerView.Adapter<DayDocAppointmentAdapter.AppointmentViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setAppointments is called.
     */
    private var appointments: List<Appointment> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row gets its layout parameters.
        val view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_day_doc_appointment, parent, false)

        return AppointmentViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: AppointmentViewHolder, position: Int) {
        holder.bind(appointments.get(position))
    }

    /**
     * Stores the given list itself, not a copy, and redraws every row because no item-level diff
     * is computed.
     */
    fun setAppointments(nextAppointments: List<Appointment>) {
        this.appointments = nextAppointments
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return appointments.size
    }

    inner class AppointmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.nex_appointment_text)

        init {
            val layout: RelativeLayout = itemView.findViewById(R.id.new_appointment_container)
        }

        // The practitioner's first and last names are joined with one space, so two missing names
        // give a single space.
        fun bind(appointment: Appointment) {
            // next_appointment_open receives three arguments in order: the formatted date, the
            // start time and the joined practitioner name; the date and both names go through
            // StringUtils.nullToEmpty, the time does not.
            textView.setText(
                context.getString(
                    R.string.next_appointment_open,
                    StringUtils.nullToEmpty(
                        DateFormats.formatHomeAppointment(appointment.start)
                    ),
                    appointment.start.toTimeString(),
                    StringUtils.nullToEmpty(appointment.practitioner.firstname) + " " + StringUtils.nullToEmpty(appointment.practitioner.lastname)
                )
            )
            // Set again on every bind so that a recycled row reports the appointment it now shows,
            // not an earlier one.
            itemView.setOnClickListener({ listener.onAppointmentClick(appointment) })
        }
    }
}
