/*
 * Loads appointments through an Rx repository, splits them into upcoming and past lists and
 * publishes both through LiveData. loadAppointments fetches on an IO thread and hands the response
 * on the main thread to onAppointmentsLoaded, which keeps appointments that have a product and
 * calls updateAppointmentLists. That method re-filters the cached list by selected patient and
 * status each time it runs, so selectPatient changes the filter without a new request.
 * loadPatients must run before getPatientNames and selectPatient, which index into the list it
 * fills.
 */
package unnamed

import com.cytevex.android.cytevex.data.http.response.GetAppointmentResponse
import com.cytevex.android.cytevex.data.model.Appointment
import com.cytevex.android.cytevex.data.model.Patient
import com.cytevex.android.cytevex.data.repository.AppointmentRxRepository
import java.util.Calendar
import java.util.Comparator
import java.util.Date
import javax.inject.Inject
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

class AppointmentListViewModel @Inject constructor(
    private val appointmentRxRepository: AppointmentRxRepository,
    private val sessionManager: SessionManager
) : BaseViewModel() {

    /**
     * Holds the last response, limited to appointments with a non-null product; every patient
     * filter change reuses it.
     */
    var appointments: List<Appointment> = mutableListOf()
    var upcomingAppointments: List<Appointment> = mutableListOf()
    var pastAppointments: List<Appointment> = mutableListOf()

    val upcomingLiveData = MutableLiveData<List<Appointment>>()
    val pastLiveData = MutableLiveData<List<Appointment>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<Boolean>()

    var patients = arrayListOf<Patient>()

    var selectedPatientId = ""

    private class UpcomingStartOrder : Comparator<Appointment> {
        override fun compare(o1: Appointment, o2: Appointment): Int =
            (o1.start).compareTo(o2.start)
    }

    /**
     * Sorts descending by start, so index 0 of the past list is the most recent appointment.
     */
    private class PastStartOrder : Comparator<Appointment> {
        override fun compare(o1: Appointment, o2: Appointment): Int =
            (o2.start).compareTo(o1.start)
    }

    fun loadAppointments() {
        // Posts false before the request and true once a response or an error arrives.
        loadingLiveData.postValue(false)
        subscriptions.add(
            appointmentRxRepository.getAllAppointment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onAppointmentsLoaded(it) },
                    { onAppointmentsError(it) }
                )
        )
    }

    private fun onAppointmentsLoaded(response: GetAppointmentResponse) {
        loadingLiveData.postValue(true)
        appointments = response.data.filter { it.product != null }
        updateAppointmentLists()
    }

    private fun updateAppointmentLists() {
        if (appointments.isNotEmpty()) {
            // Keeps appointments for the selected patient, or for all when the id is empty, that
            // are confirmed, new from either side, or unpaid.
            upcomingAppointments = appointments.filter { (selectedPatientId.isEmpty() || it.patient.id == selectedPatientId)
                    && (it.status.equals(
                AppointmentStatus.CONFIRMED.label
            ) || it.status.equals(
                AppointmentStatus.NEW_BY_PATIENT.label
            ) || it.status.equals(
                AppointmentStatus.NEW_BY_PRACTITIONER.label
            ) || it.isNotPaidAppointment()) }
                .sortedWith(UpcomingStartOrder())

            // Sets the flag on the shared appointment objects. Starts already passed also give
            // true, since the duration is then negative.
            upcomingAppointments.forEach { it.isNextAppointmentIsIn15Minutes = isWithin15Minutes(it.start) }

            upcomingLiveData.postValue(upcomingAppointments)

            // Because && binds tighter than ||, closed appointments count only when paid, while
            // terminated and both cancelled kinds count regardless of payment.
            pastAppointments = appointments.filter { (selectedPatientId.isEmpty() || it.patient.id == selectedPatientId) &&
                            (it.status.equals(
                                AppointmentStatus.TERMINATED.label
                            ) || it.status.equals(
                                AppointmentStatus.CLOSED.label
                            ) && !it.isNotPaidAppointment()
                            || it.status.equals(
                                AppointmentStatus.CANCELLED_BY_PRACTITIONER.label
                            ) || it.status.equals(
                                AppointmentStatus.CANCELLED_BY_PATIENT.label
                            ))
                }
                .sortedWith(PastStartOrder())

            if (pastAppointments.isNotEmpty()) {
                // The window runs from six months before the latest past start up to endOfDay() of
                // that start. For example, with a latest start at 14:00, an appointment at 14:00
                // six months earlier is excluded because both bounds are strict.
                val now = Calendar.getInstance()
                now.time = pastAppointments[0].start.endOfDay()
                val sixMonthsEarlier = Calendar.getInstance()
                sixMonthsEarlier.time = pastAppointments[0].start
                sixMonthsEarlier.add(Calendar.MONTH, -6)

                pastLiveData.postValue(filterAppointmentsInRange(now, sixMonthsEarlier))
            } else {
                pastLiveData.postValue(listOf())
            }
        } else {
            upcomingLiveData.postValue(listOf())
            pastLiveData.postValue(listOf())
        }
    }

    private fun onAppointmentsError(e: Throwable) {
        loadingLiveData.postValue(true)
        errorLiveData.postValue(true)
    }

    /**
     * Keeps past appointments strictly between the bounds; start is the upper limit and end the
     * lower one.
     */
    fun filterAppointmentsInRange(start: Calendar, end: Calendar): List<Appointment> =
        pastAppointments.filter {
            it.start.before(start.time)
                    && it.start.after(end.time)
        }


    fun loadPatients() {
        patients = arrayListOf()

        // Fills the list only when the session patient has at least one child, with the session
        // patient first; otherwise it stays empty.
        if (sessionManager.patient != null && sessionManager.patient!!.children?.isNotEmpty() == true) {
            patients.add(sessionManager.patient!!)
            patients.addAll(sessionManager.patient!!.children!!)
        } else {
            patients = arrayListOf()
        }

    }
    fun getPatientNames(): List<String> {
        val toReturn = arrayListOf<String>()
        toReturn.addAll(patients.map { it.getNameOfPatient() })
        // Index 0 is the no-filter entry, so name n+1 matches patients[n], which selectPatient
        // relies on.
        toReturn.add(0, "Aucun filtre")
        return toReturn
    }

    fun selectPatient(position: Int) {
        selectedPatientId = if (position != 0) {
            patients[position - 1].id
        } else ""

        updateAppointmentLists()
    }

    /**
     * toMinutes truncates, so a start 15 minutes 59 seconds away gives 15 and counts as within.
     */
    fun isWithin15Minutes(time :Date): Boolean{
        val date = time.toLocalDateTime()
        return Duration.between(LocalDateTime.now(), date).toMinutes() <= 15
    }

    fun onRefreshStateChanged(isRefreshing: Boolean) {
    }

    fun onTabSelected(position: Int) {
    }

    fun onTabReselected(position: Int) {
    }

    fun onTabUnselected(position: Int) {
    }
}
