/*
 * Keeps the state of an appointment search and turns repository calls into one-shot events for the
 * screen. Each fetch runs on the io scheduler and observes on the main thread. It adds its
 * subscription to the inherited disposable and sends success or error to a private handler, which
 * either posts a SingleLiveEvent or sets a field. saveSearchState has to run before
 * fetchPractitioners, because the paging call reads the name, speciality, seed and page that
 * saveSearchState copies from searchManager. loadPatients has to run before selectPatient, and
 * selectPractitioner, with a practitioner whose selectedSlot is set, has to run before
 * postAppointment builds its DTO.
 */
package unnamed

import com.cytevex.android.cytevex.data.SearchManager
import com.cytevex.android.cytevex.data.http.dto.PostAppontmentDto
import com.cytevex.android.cytevex.data.http.response.GetPaiementCardResponse
import com.cytevex.android.cytevex.data.http.response.SearchPractitionnerResponse
import com.cytevex.android.cytevex.data.http.response.Slot
import com.cytevex.android.cytevex.data.model.Patient
import com.cytevex.android.cytevex.data.model.Practitioner
import com.cytevex.android.cytevex.data.model.Product
import com.cytevex.android.cytevex.data.repository.SearchRepository
import com.cytevex.android.cytevex.data.repository.UserRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Response
import javax.inject.Inject
import java.util.Calendar
import java.util.Collections

class AppointmentSearchViewModel @Inject constructor(
                 private val searchRepository: SearchRepository,
                 private val userRepository: UserRepository,
                 private val searchManager: SearchManager,
                 private val sessionManager: SessionManager) : BaseViewModel() {

    companion object{
        private const val PAGE_SIZE = 10
        private const val INITIAL_PAGE = 1
    }

    /**
     * Holds the slot map keyed by string, together with the three indexes echoed from the
     * fetchSlots call that produced it.
     */
    class SlotsResult(val slotList: Map<String, List<Slot>>, val productIndex: Int, val channelIndex: Int, val position: Int)

    /**
     * Each pair puts a success flag next to its payload; the error handlers post false with an
     * empty payload.
     */
    val practitionersResult        = SingleLiveEvent<PairValue<Boolean, List<Practitioner>>>()
    val slotsResult                = SingleLiveEvent<PairValue<Boolean, SlotsResult>>()
    val selectionValid              = SingleLiveEvent<Boolean>()
    val motifValidated              = SingleLiveEvent<Boolean>()
    val appointmentPosted            = SingleLiveEvent<Boolean>()
    val appointmentFailed             = SingleLiveEvent<Boolean>()

    /**
     * Starts from the copy taken in saveSearchState, and each loaded page appends its
     * practitioners that have slots; nothing here ever clears it.
     */
    var practitionerList : ArrayList<Practitioner> = arrayListOf()
    private val pageSize       : Int = PAGE_SIZE
    var selectedPatient      : Patient? = null
    private var patients             : ArrayList<Patient> = arrayListOf()
    var comment                      = ""
    /**
     * Sent as the page to request, then overwritten with the page number that the server returns.
     */
    var currentPage                  = INITIAL_PAGE
    var totalPages                   = 1
    var selectedProduct       : Product? = null
    var selectedPractitionner : Practitioner? = null
    var selectedChannel              = Channel.REMOTE
    var hasPaymentCard                = false
    var selectedPractitionerName : String? = null
    var selectedSpecialityId : String? = null
    var searchSeed : String? = null

    /**
     * Joins the non-empty parts among speciality, practitioner display name and zip code with " -
     * ", in that order. For example, a speciality and a zip with no name give "speciality - zip"
     * with no leading separator, and no parts give an empty string.
     */
    fun buildSearchLabel() : String {
        val specialityLabel = searchManager.selectedSpecialityName
        var searchLabel = ""

        if (!specialityLabel.isNullOrEmpty()) {
            searchLabel += searchManager.selectedSpecialityName
        }

        val practitionerName = searchManager.selectedPractitionerName
        if (!practitionerName.isNullOrEmpty()) {


            if (searchLabel.isEmpty())
                searchLabel += searchManager.selectedPractitionerName!!.toDisplayName()
            else
                searchLabel += " - ${searchManager.selectedPractitionerName!!.toDisplayName()}"
        }

        val zipCode = searchManager.selectedZipCode
        if (!zipCode.isNullOrEmpty()) {
            if (searchLabel.isEmpty())
                searchLabel += searchManager.selectedZipCode!!
            else
                searchLabel += " - ${searchManager.selectedZipCode}"
        }

        return searchLabel
    }

    /**
     * productIndex, channelIndex and position are not sent to the server; they are only echoed
     * back in SlotsResult so the observer can tell which request answered.
     */
    fun fetchSlots(position: Int, productUid: String, channel: String, practitionnerUid: String, productIndex: Int, channelIndex : Int) {
        // The window runs from now to one calendar month later; Calendar.add clamps the day when
        // the next month is shorter, so Jan 31 becomes Feb 28 or 29.
        Calendar.getInstance().run {
            val from = this.time.toIso8601String()
            this.add(Calendar.MONTH, 1)
            val to = this.time.toIso8601String()


            disposable.add(
                userRepository.getSlotForSpecifiquePractitionner(practitionnerUid, from, to, productUid, channel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response -> onSlotsLoaded(productIndex,channelIndex,position,response) },
                        { error -> onSlotsError(productIndex,channelIndex,position,error)}
                    )
            )
        }
    }

    private fun onSlotsLoaded(productIndex : Int,channelIndex: Int,position: Int,response:Map<String, List<Slot>> ) {
        slotsResult.postValue(PairValue(true, SlotsResult(response, productIndex,channelIndex,position)))
    }

    private fun onSlotsError(productIndex : Int,channelIndex: Int,position: Int,error:Throwable ) {
        // Sends an empty map with the same indexes so that the failure still maps back to the
        // request that made it.
        slotsResult.postValue(PairValue(false, SlotsResult(Collections.emptyMap(), productIndex,channelIndex,position)))
    }

    fun loadPatients() : List<Patient> {
        // Rebuilt on every call with the session patient first and its children after it, which is
        // the order selectPatient indexes into; a null session patient throws.
        patients = arrayListOf(sessionManager.getPatient()!!)

        if (!sessionManager.getPatient()!!.children.isNullOrEmpty())
            patients.addAll(sessionManager.getPatient()!!.children!!)

        return patients
    }

    fun fetchPaymentCards() {
        disposable.add(userRepository.getPaiementCards()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onPaymentCardsLoaded(response) },
                { error -> onPaymentCardsError(error)}
            )
        )
    }

    private fun onPaymentCardsLoaded(response: GetPaiementCardResponse) {
        // True only when data is non-null and non-empty; with null data the left side is null, and
        // null == false is false.
        hasPaymentCard = response.data?.isNullOrEmpty() == false
    }

    private fun onPaymentCardsError(error : Throwable) {
        // A failed lookup counts as having no card.
        hasPaymentCard = false
    }

    fun fetchUserInfo() {
        disposable.add(userRepository.getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onUserInfoLoaded(response) },
                { error -> onUserInfoError(error)}
            )
        )
    }

    private fun onUserInfoLoaded(response: Patient) {
        // Stores the fetched patient in the session before selecting it.
        sessionManager.savePatient(response)
        selectedPatient = response
    }

    private fun onUserInfoError(error : Throwable) {

    }

    fun saveSearchState() {
        // Copies the list, so pages appended later do not change searchManager's own list.
        practitionerList            = ArrayList(searchManager.searchPractitionnerList)
        selectedPractitionerName    = searchManager.selectedPractitionerName
        selectedSpecialityId        = searchManager.selectedSpecialityId
        searchSeed                  = searchManager.seed
        totalPages                  = searchManager.totalPage
        currentPage                 = searchManager.currentPage
    }

    fun fetchPractitioners() {
        // The channel sent is always REMOTE, whatever selectedChannel holds, and the third search
        // argument is passed as null.
        disposable.add(searchRepository.searchPractitionnerPaginated(selectedPractitionerName, selectedSpecialityId,null,
            Channel.REMOTE.apiValue,pageSize,currentPage,searchSeed)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onPractitionersLoaded(response) },
                { error -> onSearchError(error)}
            )
        )
    }

    private fun onPractitionersLoaded(paginatedPractitionner: SearchPractitionnerResponse) {
        currentPage = paginatedPractitionner.page
        // Practitioners without slots are dropped, and null data counts as empty. A page whose
        // practitioners all lack slots emits true with an empty list, so the list asks for the next.
        val practitioners = paginatedPractitionner.data?.filter { !it.slotList.isNullOrEmpty() } ?: Collections.emptyList()
        // Appended before the event is posted, so practitionerList already holds this page when
        // observers react.
        practitionerList.addAll(practitioners)

        if(practitioners.isNotEmpty()){
            practitionersResult.postValue(PairValue(true, practitioners))
        }else{
            practitionersResult.postValue(PairValue(true, Collections.emptyList()))
        }

    }

    private fun onSearchError(error : Throwable) {
        // false ends the paging, so the list stops waiting for this page
        practitionersResult.postValue(PairValue(false, Collections.emptyList()))
    }

    fun postAppointment() {
        disposable.add(userRepository.postAppointment(buildAppointmentDto())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onAppointmentResponse(response) },
                { error -> onAppointmentError(error)}
            )
        )
    }

    private fun onAppointmentError(error : Throwable) {
        // Both events fire, so observers of either one learn of the failure.
        appointmentPosted.postValue(false)
        appointmentFailed.postValue(true)
    }

    private fun onAppointmentResponse(response : Response<*>)  {
        // isSuccessful covers HTTP 2xx only; any other status is a failed post.
        if (response.isSuccessful) {
            appointmentPosted.postValue(true)
            appointmentFailed.postValue(false)
        } else {
            appointmentPosted.postValue(false)
            appointmentFailed.postValue(true)
        }
    }

    fun selectPractitionerForMoreSchedule(practitionner: Practitioner) {
        searchManager.selectedPractitionnerForMoreSchedule = practitionner
    }

    fun selectPatient(patientIndex : Int) {
        // The index follows the order built by loadPatients; an out-of-range index throws.
        selectedPatient = patients[patientIndex]
    }

    fun getPatient() : String {
        if (selectedPatient != null) {
            return selectedPatient!!.getNameOfPatient()
        }
        // Returns an empty string when no patient is selected.
        return ""
    }

    fun selectPractitioner(practitionner: Practitioner, product: Product, channel : Channel) {
        selectedPractitionner = practitionner
        selectedProduct   = product
        selectedChannel   = channel
        // Clears the comment so text from an earlier selection does not go into the new
        // appointment.
        comment           = ""
        selectionValid.run {
            value = true
        }
    }

    /**
     * Throws if the practitioner, its selectedSlot, its id or the product is null; start and end
     * times come from that slot.
     */
    fun buildAppointmentDto() : PostAppontmentDto {
        return PostAppontmentDto(
            selectedPractitionner?.selectedSlot!!.startTime,
            selectedPractitionner?.selectedSlot!!.endTime,
            comment,
            selectedPractitionner?.id!!,
            selectedProduct!!.id
        )
    }
}
