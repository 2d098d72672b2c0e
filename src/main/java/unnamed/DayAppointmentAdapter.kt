/*
 * Shows appointments in a RecyclerView, one row per appointment, styled by how soon it starts,
 * whether it is paid, and its status. updateAppointments replaces the whole list and redraws every
 * row. onBindViewHolder passes each Appointment to its holder's bind. bind first sets text and
 * icons to white, then switches them to black only for unpaid appointments. A tap on a row is
 * passed, with its appointment, to the listener given to the constructor.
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
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Appointment

class DayAppointmentAdapter(val context: Context, val dayAppointmentAdapterListListener: OnAppointmentClickListener) : RecyclerView.Adapter<DayAppointmentAdapter.AppointmentViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until updateAppointments runs; the caller's list
     * reference is stored as is.
     */
    private var appointments: List<Appointment> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.getContext())
        val view = inflater.inflate(R.layout.item_day_appointment, parent, false)
        return AppointmentViewHolder(view)
    }

    /**
     * The position indexes the same list whose size getItemCount reports, so it is always in
     * range.
     */
    override fun onBindViewHolder(holder: AppointmentViewHolder, position: Int) {
        holder.bind(appointments[position])
    }

    fun updateAppointments(list: List<Appointment>) {
        this.appointments = list
        // No item diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return appointments.size
    }

    interface OnAppointmentClickListener {
        fun onAppointmentClick(item: Appointment)
    }

    /**
     * Declared inner so bind can use the adapter's context and click listener.
     */
    inner class AppointmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val statusText: TextView = itemView.findViewById(R.id.appointment_status)
        private val nextAppointmentText: TextView = itemView.findViewById(R.id.nex_appointment_text)
        private val goToAppointmentText: TextView = itemView.findViewById(R.id.go_to_appointment)
        private val newAppointmentContainer: RelativeLayout = itemView.findViewById(R.id.new_appointment_container)
        private val statusImage: ImageView = itemView.findViewById(R.id.status_image)
        private val chevronImage: ImageView = itemView.findViewById(R.id.chevron)
        private val patientNameText: TextView = itemView.findViewById(R.id.patient_name)

        /**
         * Rows are recycled, so bind sets colors, tints and action-text visibility on every path.
         * Without the white reset, a row last used for an unpaid appointment would keep its black
         * styling.
         */
        fun bind(appointment: Appointment) {
            val status = AppointmentStatus.fromValue(appointment.status)
            statusText.setTextColor(Color.WHITE)
            goToAppointmentText.setTextColor(Color.WHITE)
            nextAppointmentText.setTextColor(Color.WHITE)
            patientNameText.setText(StringUtils.formatName(appointment.patient.getNameOfPatient()))
            // BlendModeColorFilter exists only from API 29 (Q); older devices take the PorterDuff
            // overload with the same SRC_ATOP effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                statusImage.setColorFilter(BlendModeColorFilter(Color.WHITE, BlendMode.SRC_ATOP))
                chevronImage.setColorFilter(BlendModeColorFilter(Color.WHITE, BlendMode.SRC_ATOP))
            } else {
                statusImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                chevronImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            }

            // Within the 15-minute window the row uses the next_appointment_open text and always
            // shows the action text. Otherwise it uses next_appointment_info, and the action text
            // depends on payment and status.
            if (appointment.isNextAppointmentIsIn15Minutes) {
                nextAppointmentText.setText(context.getString(R.string.next_appointment_open, StringUtils.formatName(DateFormats.formatHomeAppointment(appointment.start)), appointment.start.toTimeString(), appointment.practitioner.getNameOfPractitioner().toString()))
                goToAppointmentText.visibility = View.VISIBLE
                // Inside the window, status is checked before payment, so a CONFIRMED appointment
                // is shown as joinable whether or not isNotPaidAppointment is true.
                if (status === AppointmentStatus.CONFIRMED) {
                    statusText.setText("RDV en vidéo accessible")
                    goToAppointmentText.setText("Rejoindre la téléconsultation")
                } else {
                    if (appointment.isNotPaidAppointment()) {
                        statusText.setText("RDV terminé")
                        goToAppointmentText.visibility = View.VISIBLE
                        goToAppointmentText.text = "En attente de paiement"

                        // Unpaid styling uses black status text, black next-appointment text and
                        // black icons, with the action text in the hlc_red color.
                        @ColorInt val color: Int = ContextCompat.getColor(context, R.color.hlc_red)
                        statusText.setTextColor(Color.BLACK)
                        goToAppointmentText.setTextColor(color)
                        nextAppointmentText.setTextColor(Color.BLACK)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            statusImage.setColorFilter(BlendModeColorFilter(Color.BLACK, BlendMode.SRC_ATOP))
                            chevronImage.setColorFilter(BlendModeColorFilter(Color.BLACK, BlendMode.SRC_ATOP))
                        } else {
                            statusImage.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                            chevronImage.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                        }
                    } else {
                        statusText.setText("RDV en vidéo à venir")
                        goToAppointmentText.text = "En attente de validation"
                    }
                }
            } else {
                nextAppointmentText.setText(context.getString(R.string.next_appointment_info, StringUtils.formatName(DateFormats.formatHomeAppointment(appointment.start)), appointment.start.toTimeString(), appointment.practitioner.getNameOfPractitioner()))
                // Outside the window, payment is checked first, so an unpaid appointment shows the
                // payment state whatever its status.
                if (appointment.isNotPaidAppointment()) {
                    statusText.setText("RDV terminé")
                    goToAppointmentText.visibility = View.VISIBLE
                    goToAppointmentText.text = "En attente de paiement"

                    @ColorInt val color = ContextCompat.getColor(context, R.color.hlc_red)
                    statusText.setTextColor(Color.BLACK)
                    goToAppointmentText.setTextColor(color)
                    nextAppointmentText.setTextColor(Color.BLACK)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        statusImage.setColorFilter(BlendModeColorFilter(Color.BLACK, BlendMode.SRC_ATOP))
                        chevronImage.setColorFilter(BlendModeColorFilter(Color.BLACK, BlendMode.SRC_ATOP))
                    } else {
                        statusImage.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                        chevronImage.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                    }
                } else if (status === AppointmentStatus.NEW_BY_PATIENT || status === AppointmentStatus.NEW_BY_PRACTITIONER) {
                    goToAppointmentText.visibility = View.VISIBLE
                    goToAppointmentText.text = "En attente de validation"
                    statusText.setText("RDV en vidéo à venir")
                } else {
                    // All other statuses hide the action text entirely; GONE also frees its space
                    // in the layout.
                    statusText.setText("RDV en vidéo à venir")
                    goToAppointmentText.visibility = View.GONE
                }
            }
            // The container background is tinted with the appointment's own status color on every
            // bind, so a recycled row never keeps an earlier appointment's color.
            val statusColor: Int = ContextCompat.getColor(context, appointment.getStatusColor())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                newAppointmentContainer.background.colorFilter = BlendModeColorFilter(statusColor, BlendMode.SRC_ATOP)
            } else {
                newAppointmentContainer.background.setColorFilter(statusColor, PorterDuff.Mode.SRC_ATOP)
            }
            // The listener is replaced on each bind and captures this appointment, so a recycled
            // row reports the item it currently shows.
            itemView.setOnClickListener { view: View? -> dayAppointmentAdapterListListener.onAppointmentClick(appointment) }
        }
    }
}
