package unnamed

import com.cytevex.android.cytevex.data.repository.AppointmentRxRepository

class AppointmentsViewModel constructor(
    private val appointmentRxRepository: AppointmentRxRepository
) : BaseViewModel() {

    /**
     * LiveData to observe appointments
     */
    val appointmentsLiveData = SingleLiveEvent<Pair<Boolean, List<Appointment>?>>()

}
