/*
 * Sends the decline request with the reason wrapped in CancelAppointmentDto off the main thread,
 * then reports on the main thread through two events: a success flag and, only on success, the
 * appointment the server returns.
 */
package unnamed

import com.cytevex.android.cytevex.data.http.dto.CancelAppointmentDto
import com.cytevex.android.cytevex.data.model.Appointment
import com.cytevex.android.cytevex.data.repository.AppointmentRxRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/**
 * Declines an appointment with the patient's reason (POST appointments/{id}/decline), then hands
 * the reloaded appointment to the details screen.
 */
class CancelAppointmentViewModel @Inject constructor(
    private val appointmentRxRepository: AppointmentRxRepository
) : BaseViewModel() {

    /** true once cancelled, false when the request failed */
    val cancelResult = SingleLiveEvent<Boolean>()
    val cancelledAppointment = SingleLiveEvent<Appointment>()

    /**
     * Kept in subscriptions so clearing the view model cancels a pending decline.
     */
    fun cancelAppointment(appointmentId: String, reason: String) {
        subscriptions.add(
            appointmentRxRepository.cancelAppointment(appointmentId, CancelAppointmentDto(reason))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The flag is posted before the appointment; a failure posts only the
                        // false flag and leaves cancelledAppointment untouched.
                        cancelResult.value = true
                        cancelledAppointment.value = it
                    },
                    { cancelResult.value = false }
                )
        )
    }
}
