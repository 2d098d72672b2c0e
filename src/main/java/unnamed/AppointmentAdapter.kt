/*
 * Shows a scrollable list of appointments, one card per appointment, and passes taps on a card to
 * the listener. setAppointments replaces the whole list and redraws every row, onCreateViewHolder
 * inflates a card, and onBindViewHolder hands the appointment at that position to
 * AppointmentViewHolder.bind. bind chooses the texts from the isNextAppointmentIsIn15Minutes flag,
 * the parsed status and whether the appointment is unpaid. It sets the text and icon colors and
 * tints the card background with the status color. Rows are recycled, so bind first puts every
 * view back to a default state and then lets each branch change only what differs.
 */
package unnamed

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Appointment

class AppointmentAdapter(val context: Context, val listener: AppointmentSelectionListener) : RecyclerView.Adapter<AppointmentAdapter.AppointmentViewHolder>() {

    /**
     * The adapter's own copy of the rows; it is changed only through setAppointments, and
     * getItemCount and onBindViewHolder read it.
     */
    private val appointments = arrayListOf<Appointment>()

    inner class AppointmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Each view is looked up once per holder. If the inflated layout lacks one of these ids,
        // findViewById returns null and the cast to a non-null type throws while the holder is
        // being built.
        private val dateText = itemView.findViewById(R.id.appointment_date) as TextView
        private val statusText = itemView.findViewById(R.id.appointment_status) as TextView
        private val container = itemView.findViewById(R.id.appointment_container) as RelativeLayout
        private val infoText = itemView.findViewById(R.id.appointment_info) as TextView
        private val statusImage = itemView.findViewById(R.id.status_image) as ImageView
        private val patientNameText = itemView.findViewById(R.id.patient_name) as TextView
        private val chevronImage = itemView.findViewById(R.id.chevron) as ImageView


        fun bind(appointment: Appointment) {

            patientNameText.text = StringUtils.formatName(appointment.patient.getNameOfPatient())
            // Reset for a recycled row: infoText stays hidden unless a branch below makes it
            // visible again.
            infoText.visibility = View.GONE

            val status = AppointmentStatus.fromStatus(appointment.status)

            // White is the default for all texts and icons; only the unpaid branches switch them
            // to black, with a red info line.
            statusText.let {
                it.setTextColor(Color.WHITE)
            }
            infoText.let {
                it.setTextColor(Color.WHITE)
            }
            dateText.let {
                it.setTextColor(Color.WHITE)
            }
            // BlendModeColorFilter exists only from API 29 (Q) on, so older devices use the
            // PorterDuff overload; both tint with SRC_ATOP.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                statusImage.colorFilter = BlendModeColorFilter(Color.WHITE, BlendMode.SRC_ATOP)
                chevronImage.colorFilter = BlendModeColorFilter(Color.WHITE, BlendMode.SRC_ATOP)
            } else {
                statusImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                chevronImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            }

            // The flag picks the string resource: next_appointment_open when set,
            // next_appointment_info otherwise. Both receive the formatted day, the time from
            // toTimeString and the practitioner's first and last names joined by a space.
            if (appointment.isNextAppointmentIsIn15Minutes) {
                dateText.text = context.getString(R.string.next_appointment_open, StringUtils.formatName(DateFormats.formatHomeAppointment(appointment.start)), toTimeString(appointment.start), StringUtils.formatName(appointment.practitioner.firstname) + " " + StringUtils.formatName(appointment.practitioner.lastname))
                infoText.visibility = View.VISIBLE
                // In this branch CONFIRMED is tested before unpaid, so a confirmed unpaid
                // appointment shows the video-access texts. In the other branch unpaid is tested
                // first.
                if (status == AppointmentStatus.CONFIRMED) {
                    statusText.text = "RDV en vidéo accessible"
                    infoText.text = "Rejoindre la téléconsultation"
                } else if (appointment.isNotPaidAppointment()) {
                    statusText.text = "RDV terminé"
                    infoText.visibility = View.VISIBLE
                    infoText.text = "En attente de paiement"
                    // The color resource is turned into a color int; only infoText uses it.
                    val value = ContextCompat.getColor(context, R.color.hlc_red)
                    statusText.let {
                        it.setTextColor(Color.BLACK)
                    }
                    infoText.let {
                        it.setTextColor(value)
                    }
                    dateText.let {
                        it.setTextColor(Color.BLACK)
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        statusImage.colorFilter = BlendModeColorFilter(Color.BLACK, BlendMode.SRC_ATOP)
                        chevronImage.colorFilter = BlendModeColorFilter(Color.BLACK, BlendMode.SRC_ATOP)
                    } else {
                        statusImage.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                        chevronImage.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                    }
                } else {
                    statusText.text = "RDV en vidéo à venir"
                    infoText.text = "En attente de validation"
                }

            } else {
                // Without the flag, payment status comes first, then pending validation, then the
                // plain upcoming label.
                dateText.text = context.getString(R.string.next_appointment_info, StringUtils.formatName(DateFormats.formatHomeAppointment(appointment.start)), toTimeString(appointment.start), StringUtils.formatName(appointment.practitioner.firstname) + " " + StringUtils.formatName(appointment.practitioner.lastname))

                if (appointment.isNotPaidAppointment()) {
                    statusText.text = "RDV terminé"
                    infoText.visibility = View.VISIBLE
                    infoText.text = "En attente de paiement"
                    val value = ContextCompat.getColor(context, R.color.hlc_red)
                    statusText.let {
                        it.setTextColor(Color.BLACK)
                    }
                    infoText.let {
                        it.setTextColor(value)
                    }
                    dateText.let {
                        it.setTextColor(Color.BLACK)
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        statusImage.colorFilter = BlendModeColorFilter(Color.BLACK, BlendMode.SRC_ATOP)
                        chevronImage.colorFilter = BlendModeColorFilter(Color.BLACK, BlendMode.SRC_ATOP)
                    } else {
                        statusImage.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                        chevronImage.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                    }
                } else if (status == AppointmentStatus.NEW_BY_PATIENT || status == AppointmentStatus.NEW_BY_PRACTITIONER) {
                    // Both NEW_BY_PATIENT and NEW_BY_PRACTITIONER count as awaiting validation, so
                    // the info line is shown.
                    infoText.visibility = View.VISIBLE
                    infoText.text = "En attente de validation"
                    statusText.text = "RDV en vidéo à venir"
                } else {
                    statusText.text = "RDV en vidéo à venir"
                    // This sets the view to GONE again even though the reset at the top of bind
                    // already did.
                    infoText.visibility = View.GONE
                }
            }

            // getStatusColor gives a color resource id; it is resolved against the adapter's
            // context and tints the card's background drawable.
            ContextCompat.getColor(context, appointment.getStatusColor()).let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    container.background.colorFilter = BlendModeColorFilter(it, BlendMode.SRC_ATOP)
                } else {
                    container.background.setColorFilter(it, PorterDuff.Mode.SRC_ATOP)
                }
            }

            // A new listener is set on every bind, replacing the old one, so a recycled card
            // always reports the appointment it shows now.
            container.setOnClickListener {
                onItemClick(it, appointment)
            }

        }

        private fun onItemClick(v: View?, item: Appointment) {
            listener.onAppointment(item)
        }
    }

    /**
     * Clearing and then adding keeps the same list instance. notifyDataSetChanged has every
     * visible row bound again, without item animations.
     */
    fun setAppointments(newList: List<Appointment>) {
        appointments.let {
            it.clear()
            it.addAll(newList)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AppointmentViewHolder, position: Int) {
        // RecyclerView passes only positions from 0 up to getItemCount minus one, so the index
        // stays within the list.
        val appointment = appointments[position]
        holder.bind(appointment)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is passed only so the layout params are resolved.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_appointment_calendar, parent, false)
        return AppointmentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return appointments.size
    }
}
