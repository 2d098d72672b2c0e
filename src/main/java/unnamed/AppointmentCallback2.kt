package unnamed

import com.cytevex.android.cytevex.data.model.Appointment

/**
 * Implementers receive one Appointment through onAppointment; nothing else is declared.
 */
interface AppointmentCallback2 {
    fun onAppointment(appointment : Appointment)
}
