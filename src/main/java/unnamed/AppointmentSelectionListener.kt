/*
 * Single-method callback: whoever holds an implementer reports a chosen appointment by calling it.
 */
package unnamed

import com.cytevex.android.cytevex.data.model.Appointment

/**
 * Implementers receive one Appointment through onAppointment; nothing else is declared.
 */
interface AppointmentSelectionListener {
    fun onAppointment(appointment : Appointment)
}
