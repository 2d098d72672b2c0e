/*
 * Drives the appointment home and search screens: it loads appointments and specialities, runs
 * practitioner searches and registers the push token. Each call is an Rx request run on the io
 * scheduler, observed on the main thread and added to compositeDisposable. Results reach the UI
 * only through the LiveData fields, not return values. Appointment data flows from
 * onAppointmentsFetched to updateAppointments to filterAppointments; that posts today's
 * document-bearing appointments to pendingActionLiveData before the sorted list goes to
 * appointmentsLiveData. Search results are stored in the shared SearchManager before a success
 * flag is posted, and a 403 from the token check or the appointment load clears the stored access
 * token and signals session expiry.
 */
package unnamed

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.cytevex.android.cytevex.data.SearchManager
import com.cytevex.android.cytevex.data.http.dto.PostFCMTokenDto
import com.cytevex.android.cytevex.data.http.response.GetAppointmentResponse
import com.cytevex.android.cytevex.data.http.response.GetSpecilitiesResponse
import com.cytevex.android.cytevex.data.http.response.SearchPractitionnerResponse
import com.cytevex.android.cytevex.data.http.retrofit.RequestInterceptor
import com.cytevex.android.cytevex.data.model.Appointment
import com.cytevex.android.cytevex.data.model.EncounterResponse
import com.cytevex.android.cytevex.data.model.Practitioner
import com.cytevex.android.cytevex.data.model.Speciality
import com.cytevex.android.cytevex.data.repository.AppointmentRxRepository
import com.cytevex.android.cytevex.data.repository.PlatformAppointmentRxRepository
import com.cytevex.android.cytevex.data.repository.SearchRepository
import com.cytevex.android.cytevex.data.repository.UserRepository
import com.cytevex.android.cytevex.data.retrofit.RequestInterceptorPlatform
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import androidx.lifecycle.MutableLiveData
import kotlin.Pair
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import retrofit2.HttpException
import retrofit2.Response
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class AppointmentViewModel @Inject constructor(
    val sharedPreferencesManager: PrefsStore,
    val searchManager: SearchManager,
    platformAppointmentRxRepository: PlatformAppointmentRxRepository,
    private val requestInterceptor: RequestInterceptor,
    private val requestInterceptorPlatform: RequestInterceptorPlatform,
    private val userRepository: UserRepository,
    private val appointmentRxRepository: AppointmentRxRepository,
    private val searchRepository: SearchRepository
) : BaseViewModel() {

    /**
     * Page size for both practitioner searches; totalPage is ceil(total / PAGE_SIZE), so a total
     * of 25 gives ceil(2.5) = 3 pages.
     */
    val PAGE_SIZE = 10

    val sessionExpiredLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()
    /**
     * The Boolean is true only when the posted list is non-empty; an empty result posts false with
     * an empty list.
     */
    val appointmentsLiveData: SingleLiveEvent<Pair<Boolean, List<Appointment>>> = SingleLiveEvent<Pair<Boolean, List<Appointment>>>()
    /**
     * Carries today's appointments that have a claim, prescription or report, flagged true; false
     * with an empty list when there are none.
     */
    val pendingActionLiveData: SingleLiveEvent<Pair<Boolean, List<Appointment>>> = SingleLiveEvent<Pair<Boolean, List<Appointment>>>()
    val encounterLiveData: SingleLiveEvent<Pair<Appointment, EncounterResponse>> = SingleLiveEvent<Pair<Appointment, EncounterResponse>>()
    val refreshTrigger: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()


    /**
     * Holds the raw server list right after loading, then the display list built by
     * buildSpecialityList, whose first entry is a placeholder; searchPractitioners indexes into
     * this display list, so index 0 means no speciality filter.
     */
    var specialities: ArrayList<Speciality> = ArrayList<Speciality>()
    val specialitiesLiveData: MutableLiveData<List<Speciality>> = MutableLiveData<List<Speciality>>()

    val searchLoadedLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()
    val searchByNameLoadedLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()
    /**
     * Specialities with these ids are listed under the frequent-searches header in this order; an
     * id with no match in the loaded list is skipped.
     */
    val popularSpecialityIds: ArrayList<String> = ArrayList<String>()

    init {
        this.popularSpecialityIds.add("bec693e6-8c10-4c19-8499-203c21497dc1")
        this.popularSpecialityIds.add("75786c80-62b2-40c1-a48f-66eacb3ce807")
        this.popularSpecialityIds.add("f2e7ce1e-38b6-4975-b2f1-1b3cdea0fd54")
        this.popularSpecialityIds.add("ccce9302-0667-42d4-815b-2036c829decd")
        this.popularSpecialityIds.add("11382802-07aa-41df-bec2-be0e31475d9c")
        this.popularSpecialityIds.add("f28cbd64-1c62-4579-a584-6e98b999afa3")
    }


    /**
     * Copies the stored access token and JWT into the two request interceptors when an access
     * token exists, then probes the server; the response is discarded and only a failure has an
     * effect.
     */
    fun checkToken() {
        if (sharedPreferencesManager.accessToken.length > 0) {
            requestInterceptor.accessToken = sharedPreferencesManager.accessToken
            requestInterceptorPlatform.jwt = sharedPreferencesManager.tokenJwt
        }
        compositeDisposable.add(
            appointmentRxRepository.checkToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> this.ignoreCheckTokenResponse(response) },
                    { error -> this.onTokenCheckError(error) })
        )

    }

    private fun ignoreCheckTokenResponse(response: GetAppointmentResponse?) {
        // Empty method since we just need to complete the subscription
    }

    /**
     * Only an HTTP 403 ends the session by clearing the stored token and posting true; network
     * errors and other status codes are ignored.
     */
    private fun onTokenCheckError(e: Throwable?) {
        if (e is HttpException) {
            if (e.code() == 403) {
                sharedPreferencesManager.clearAccessToken()
                sessionExpiredLiveData.postValue(true)
            }
        }
    }

    fun logout() {
        sharedPreferencesManager.clearAccessToken()
    }

    /**
     * Sets up the interceptors as checkToken does, first, so they hold the stored tokens when the
     * request runs; 10 is passed as the count.
     */
    fun loadAppointments() {
        if (sharedPreferencesManager.accessToken.length > 0) {
            requestInterceptor.accessToken = sharedPreferencesManager.accessToken
            requestInterceptorPlatform.jwt = sharedPreferencesManager.tokenJwt
        }
        compositeDisposable.add(
            appointmentRxRepository.getAllAppointmentWhithCount(10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { this.onAppointmentsFetched(it) },
                    { this.onAppointmentsError(it) })
        )
    }

    /**
     * A null data field posts nothing, so observers of appointmentsLiveData get no update in that
     * case.
     */
    private fun onAppointmentsFetched(response: GetAppointmentResponse) {
        if (response.data != null) {
            // Sorts newest start first; updateAppointments re-sorts the filtered subset ascending,
            // so this order only shapes the pending-documents list.
            var sortedAppointments: List<Appointment> = response.data.sortedWith { first: Appointment, second: Appointment ->
                return@sortedWith compareValues(
                    second.start,
                    first.start
                )
            }
            val appointmentList = ArrayList<Appointment>(sortedAppointments)
                updateAppointments(appointmentList)
        }
    }

    /**
     * Mirrors onTokenCheckError: only a 403 clears the token and signals expiry, and any other
     * failure posts nothing.
     */
    private fun onAppointmentsError(throwable: Throwable) {
        if (throwable is HttpException) {
            if (throwable.code() == 403) {
                sharedPreferencesManager.clearAccessToken()
                sessionExpiredLiveData.postValue(true)
            }
        }
    }

    /**
     * True when the start is at most 15 whole minutes ahead, and for any start already past
     * because the duration is then negative. toMinutes truncates, so a start 15 min 59 s away
     * gives 15 and true, 16 min gives false, and a start 10 minutes ago gives -10 and true.
     */
    fun isWithin15Minutes(appointmentStartDate: Date): Boolean {
        val appointmentStart: LocalDateTime = appointmentStartDate.toLocalDateTime()
        val now = LocalDateTime.now()
        val range = Duration.between(now, appointmentStart)
        val minutes = range.toMinutes()
        return minutes <= 15
    }

    /**
     * Returns today's appointments that are confirmed, new by patient, new by practitioner or
     * unpaid; as side effects it sets their 15-minute flag and posts today's appointments that
     * carry documents.
     */
    fun filterAppointments(appointmentList: List<Appointment>): List<Appointment> {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.HOUR_OF_DAY, -5)
        val now = Date()
        val filteredAppointmentList = ArrayList<Appointment>()
        for (appointment in appointmentList) {
            // The status checks are case-sensitive (ignoreCase false), so the status must match
            // the label exactly.
            if (isSameDay(appointment.start, now) && (
                        appointment.status.equals(
                                AppointmentStatus.CONFIRMED.label,
                                false
                            ) || appointment.status.equals(
                                AppointmentStatus.NEW_BY_PATIENT.label,
                                false
                            ) || appointment.status.equals(
                                AppointmentStatus.NEW_BY_PRACTITIONER.label,
                                false
                            ) || appointment.isNotPaidAppointment()
                        )
            ) {
                filteredAppointmentList.add(appointment)
            }
        }

        // Mutates the Appointment objects themselves; NextAppointmentFirstComparator reads this
        // flag in updateAppointments.
        for (appointment in filteredAppointmentList) {
            appointment.isNextAppointmentIsIn15Minutes =
                isWithin15Minutes(
                    appointment.start
                )
        }

        val appointmentsWithDocuments = ArrayList<Appointment>()
        for (appointment in appointmentList) {
            // Same as hasClaim || hasPrescription || hasReport on a same-day appointment; status
            // is not checked, so appointments left out of the main list can still appear here.
            if (!(!appointment.hasClaim && !appointment.hasPrescription && !appointment.hasReport) && isSameDay(
                    appointment.start,
                    now
                )
            ) {
                appointmentsWithDocuments.add(appointment)
            }
        }

        if (appointmentsWithDocuments.isEmpty()) {
            pendingActionLiveData.postValue(
                Pair<Boolean, List<Appointment>>(
                    false,
                    emptyList()
                )
            )
        } else {
            pendingActionLiveData.postValue(
                Pair<Boolean, List<Appointment>>(
                    true,
                    appointmentsWithDocuments
                )
            )
        }

        // The result is an ArrayList, which the cast in updateAppointments depends on.
        return filteredAppointmentList
    }

    /**
     * Filters the list, sorts it ascending by start, then re-sorts stably so flagged appointments
     * come first while keeping start order within each group; with starts 10:05 (flagged), 10:30
     * and 11:00 the order stays 10:05, 10:30, 11:00.
     */
    fun updateAppointments(list: ArrayList<Appointment>) {

        var appointmentList = list
        appointmentList = filterAppointments(appointmentList) as ArrayList<Appointment>

        if (!appointmentList.isEmpty()) {
            val sortedByStart: List<Appointment> = appointmentList.sortedWith { first: Appointment, second: Appointment ->
                return@sortedWith AppointmentStartComparator<Appointment>().compare(
                    first,
                    second
                )
            }
            // compareValues(false, true) is negative, so negating the flag puts flagged
            // appointments first.
            val nextAppointmentsFirst: List<Appointment> = sortedByStart.sortedWith { first: Appointment, second: Appointment ->
                return@sortedWith NextAppointmentFirstComparator<Appointment>().compare(
                    first,
                    second
                )
            }
            appointmentsLiveData.postValue(
                Pair<Boolean, List<Appointment>>(
                    true,
                    nextAppointmentsFirst
                )
            )

        } else {
            appointmentsLiveData.postValue(
                Pair<Boolean, List<Appointment>>(
                    false,
                    emptyList()
                )
            )
        }
    }

    /**
     * The token arrives asynchronously on a Task; a failed task is dropped and sendFcmToken is not
     * called.
     */
    fun subscribeFcmToken() {

        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task: Task<String> -> this.onFcmTokenTask(task) }
    }

    private fun onFcmTokenTask(task: Task<String>) {
        if (!task.isSuccessful) {
            return
        }
        sendFcmToken(task.result)
    }

    /**
     * Rebuilds the display list as placeholder, frequent-searches header, popular specialities in
     * popularSpecialityIds order, all-specialities header, then every loaded speciality; with 2
     * popular matches out of 30 that is 1 + 1 + 2 + 1 + 30 = 35 entries. It reads and overwrites
     * specialities, so it expects the raw server list; a second call would nest the headers again.
     */
    fun buildSpecialityList() {
        val sortedList = ArrayList<Speciality>()

        sortedList.add(Speciality("0", "Veuillez sélectionner", false, true))
        sortedList.add(Speciality("0", "Recherches fréquentes", false, false, true))

        val popularSpecialities = ArrayList<Speciality>()
        for (popularSpecialityId in this.popularSpecialityIds) {
            val speciality: Speciality? =
                specialities.firstOrNull { s -> s.id == popularSpecialityId }
            if (speciality != null) {
                popularSpecialities.add(speciality)
            }
        }

        sortedList.addAll(popularSpecialities)
        sortedList.add(Speciality("0", "Toutes les spécialités", true, false, true))
        sortedList.addAll(specialities)

        this.specialities = sortedList
        searchManager.specialities = specialities
    }

    fun loadSpecialities() {
        compositeDisposable.add(
            userRepository.specialities
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { this.onSpecialitiesLoaded(it) },
                    { this.ignoreSpecialitiesError(it) })
        )
    }

    /**
     * response.data is copied into a new ArrayList before the headers are added, and observers
     * then receive the built display list.
     */
    private fun onSpecialitiesLoaded(response: GetSpecilitiesResponse) {
        specialities = ArrayList<Speciality>(response.data)
        buildSpecialityList()
        specialitiesLiveData.postValue(specialities)
    }

    /**
     * A failed load keeps the previous specialities and posts nothing.
     */
    private fun ignoreSpecialitiesError(e: Throwable?) {
        // Empty method since we just need to complete the subscription
    }

    /**
     * A null or empty name becomes null so the search is not filtered by name. A positive index
     * takes the id and name of that display-list entry, while 0 or a negative index sends no
     * speciality. Page 1 of PAGE_SIZE results is requested on the remote channel.
     */
    fun searchPractitioners(selectedSpecialityIndex: Int, practitionerName: String?) {
        var practitionerName = practitionerName
        if (practitionerName == null || practitionerName.isEmpty()) {
            practitionerName = null
        }

        val specialityId: String? =
            if (selectedSpecialityIndex > 0) specialities.get(selectedSpecialityIndex).id else null
        val specialityName: String? =
            if (selectedSpecialityIndex > 0) specialities.get(selectedSpecialityIndex).name else null

        compositeDisposable.add(
            searchRepository.searchPractitionnerPaginated(
                practitionerName, specialityId,
                null, Channel.REMOTE.value, PAGE_SIZE, 1, null
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onSearchResult(practitionerName, specialityId, specialityName, response) },
                    { this.onSearchError(it) }
                )
        )
    }

    /**
     * Works like searchPractitioners but filters only by the given speciality id and reports
     * through searchByNameLoadedLiveData instead of searchLoadedLiveData.
     */
    fun searchPractitionersBySpeciality(selectedSpecialityId: String, skillName: String) {
        compositeDisposable.add(
            searchRepository.searchPractitionnerPaginated(
                null, selectedSpecialityId,
                null, Channel.REMOTE.value, PAGE_SIZE, 1, null
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onSearchBySpecialityResult(selectedSpecialityId, skillName, response) },
                    { this.onSearchBySpecialityError(it) }
                )
        )
    }

    /**
     * With a non-empty result it stores the criteria, the practitioners having at least one slot
     * and the paging values in SearchManager, then posts true even if no practitioner had slots; a
     * null or empty result resets SearchManager and posts false.
     */
    private fun onSearchResult(
        practitionerName: String?,
        specialityId: String?,
        specialityName: String?,
        response: SearchPractitionnerResponse
    ) {
        // Total 25 with PAGE_SIZE 10 gives ceil(2.5) = 3; total 20 gives exactly 2.
        val totalPage = Math.ceil(response.total / PAGE_SIZE.toDouble()).toInt()

        val practitionerList = response.data
        if (practitionerList != null && !practitionerList.isEmpty()) {
            searchManager.selectedPractitionerName = practitionerName
            searchManager.selectedSpecialityId = specialityId
            searchManager.selectedSpecialityName = specialityName

            val filteredPractitioners = ArrayList<Practitioner>()
            for (practitioner in practitionerList) {
                val slotList = practitioner.slotList
                if (slotList != null && !slotList.isEmpty()) {
                    filteredPractitioners.add(practitioner)
                }
            }

            searchManager.searchPractitionnerList = filteredPractitioners
            searchManager.seed = response.seed
            searchManager.currentPage = response.page
            searchManager.count = response.count
            searchManager.totalPage = totalPage

            searchLoadedLiveData.postValue(true)
        } else {
            searchManager.resetData()
            searchLoadedLiveData.postValue(false)
        }
    }

    /**
     * Any failure is handled like an empty result.
     */
    private fun onSearchError(throwable: Throwable) {
        searchManager.resetData()
        searchLoadedLiveData.postValue(false)
    }

    /**
     * Handled as in onSearchResult, except the name criterion is cleared and skillName is stored
     * as the speciality name.
     */
    private fun onSearchBySpecialityResult(
        selectedSpecialityId: String,
        skillName: String,
        response: SearchPractitionnerResponse
    ) {
        val totalPage = Math.ceil(response.total / PAGE_SIZE.toDouble()).toInt()

        val practitionerList = response.data
        if (practitionerList != null && !practitionerList.isEmpty()) {
            searchManager.selectedPractitionerName = null
            searchManager.selectedSpecialityId = selectedSpecialityId
            searchManager.selectedSpecialityName = skillName

            val filteredPractitioners = ArrayList<Practitioner>()
            for (practitioner in practitionerList) {
                val slotList = practitioner.slotList
                if (slotList != null && !slotList.isEmpty()) {
                    filteredPractitioners.add(practitioner)
                }
            }

            searchManager.searchPractitionnerList = filteredPractitioners
            searchManager.seed = response.seed
            searchManager.currentPage = response.page
            searchManager.count = response.count
            searchManager.totalPage = totalPage

            searchByNameLoadedLiveData.postValue(true)
        } else {
            searchManager.resetData()
            searchByNameLoadedLiveData.postValue(false)
        }
    }

    private fun onSearchBySpecialityError(throwable: Throwable) {
        searchManager.resetData()
        searchByNameLoadedLiveData.postValue(false)
    }

    /**
     * Assigns the value directly instead of posting it, unlike the other events here.
     */
    fun triggerRefresh() {
        refreshTrigger.value = true
    }

    /**
     * Skips the request when the token equals the stored olcCarambar value; that value is written
     * only after a successful response, so a failed post is retried on the next call.
     */
    fun sendFcmToken(fcmToken: String) {
        if (sharedPreferencesManager.olcCarambar == fcmToken) {
            return
        }

        compositeDisposable.add(
            userRepository.postFcmToken(PostFCMTokenDto(fcmToken))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> this.onFcmTokenPosted(fcmToken, response) },
                    { this.ignoreFcmTokenError(it) })
        )
    }

    /**
     * A non-2xx response leaves the stored value unchanged.
     */
    private fun onFcmTokenPosted(fcmToken: String, response: Response<*>) {
        if (response.isSuccessful()) {
            sharedPreferencesManager.olcCarambar = fcmToken
        }
    }

    private fun ignoreFcmTokenError(e: Throwable?) {
        // Empty method since we just need to complete the subscription
    }
}
