/*
 * Orders appointments flagged isNextAppointmentIsIn15Minutes before unflagged ones by comparing
 * negated flags, false sorting first; both arguments must be Appointment.
 */
package unnamed

import com.cytevex.android.cytevex.data.model.Appointment

class NextAppointmentFirstComparator<T> : Comparator<T> {

    override fun compare(o: T, o1: T): Int {
        val appointment1 = o as Appointment
        val appointment2 = o1 as Appointment

        return compareValues(
            !appointment1.isNextAppointmentIsIn15Minutes,
            !appointment2.isNextAppointmentIsIn15Minutes
        )
    }
}
