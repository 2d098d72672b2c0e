/*
 * Appointments view model, built by injection with the Rx appointment repository; its one-shot
 * event pairs a success flag with a list that may be null.
 */
package unnamed

import com.cytevex.android.cytevex.data.model.Appointment
import com.cytevex.android.cytevex.data.repository.AppointmentRxRepository
import javax.inject.Inject

class AppointmentsViewModel @Inject constructor(
    private val appointmentRxRepository: AppointmentRxRepository
) : BaseViewModel() {

    /**
     * LiveData to observe appointments
     */
    val appointmentsLiveData = SingleLiveEvent<Pair<Boolean, List<Appointment>?>>()

}
