/*
 * Orders items ascending by Appointment start; both arguments must be Appointment instances or the
 * cast throws ClassCastException.
 */
package unnamed

import com.cytevex.android.cytevex.data.model.Appointment

class AppointmentStartComparator<T> : Comparator<T> {

    override fun compare(o: T, o1: T): Int {
        val appointment1 = o as Appointment
        val appointment2 = o1 as Appointment

        return compareValues(
            appointment1.start,
            appointment2.start
        )
    }
}
