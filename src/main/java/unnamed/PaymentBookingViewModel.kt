/*
 * Keeps the state of a booking flow (slot, channel, product, patient, comment) and runs the
 * network calls that go with it. selectSlot records the choice. bookAppointment then sends the
 * slot of the practitioner held by searchManager, together with the product id and the comment.
 * Slot and card requests run on the io scheduler and return on the main thread. Their
 * subscriptions go into disposables, and the results are published through SingleLiveEvent holders
 * or the hasCards flag.
 */
package unnamed

import com.cytevex.android.cytevex.data.SearchManager
import com.cytevex.android.cytevex.data.http.dto.PostAppontmentDto
import com.cytevex.android.cytevex.data.http.response.GetPaiementCardResponse
import com.cytevex.android.cytevex.data.http.response.Slot
import com.cytevex.android.cytevex.data.model.CardModel
import com.cytevex.android.cytevex.data.model.Patient
import com.cytevex.android.cytevex.data.model.Practitioner
import com.cytevex.android.cytevex.data.model.Product
import com.cytevex.android.cytevex.data.repository.UserRepository

import java.util.Calendar
import javax.inject.Inject

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Response

class PaymentBookingViewModel @Inject constructor(
    private val repo: UserRepository,
    private val searchManager: SearchManager,
    sessionManager: SessionManager
) : BaseViewModel() {

    private val allCards = mutableListOf<CardModel>()

    val slotSelected = SingleLiveEvent<Boolean>()
    val appointmentBooked = SingleLiveEvent<Boolean>()
    val requestDone = SingleLiveEvent<Boolean>()
    val motifValidated = SingleLiveEvent<Boolean>()

    var practitioner: Practitioner? = null
    /**
     * REMOTE until selectSlot sets the channel the user chose.
     */
    var channel = Channel.REMOTE
    var product: Product? = null
    var patient: Patient? = null
    var comment = ""
    /**
     * Stays false until loadPaymentCards returns a non-empty card list; any failure sets it back
     * to false.
     */
    var hasCards = false
    val slotsResult = SingleLiveEvent<PairValue<Boolean, SlotsResult>>()

    /**
     * The throwable is ignored, and observers see the same false pair as for an unsuccessful HTTP
     * response.
     */
    private fun onAppointmentError(throwable: Throwable) {
        appointmentBooked.postValue(false)
        requestDone.postValue(false)
    }

    /**
     * Any non-2xx response is treated like a network error: both events get false.
     */
    private fun onAppointmentPosted(response: Response<*>) {
        if (response.isSuccessful) {
            appointmentBooked.postValue(true)
            requestDone.postValue(true)
        } else {
            appointmentBooked.postValue(false)
            requestDone.postValue(false)
        }
    }

    /**
     * Preconditions: searchManager's selected practitioner, its selectedSlot and its id, and
     * product must all be non-null. Otherwise a !! throws NullPointerException right here, before
     * any request is made.
     */
    fun bookAppointment() {
        disposables.add(
            repo.postAppointment(
                PostAppontmentDto(
                    searchManager.selectedPractitionnerForMoreSchedule!!.selectedSlot!!.startTime,
                    searchManager.selectedPractitionnerForMoreSchedule!!.selectedSlot!!.endTime,
                    comment,
                    searchManager.selectedPractitionnerForMoreSchedule!!.id!!,
                    product!!.id
                )
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onAppointmentPosted(response)
                }, { error -> onAppointmentError(error) })
        )
    }

    /**
     * The slot is stored only if practitioner is non-null, and the comment is cleared for the new
     * booking. slotSelected uses setValue rather than postValue, so this must be called on the
     * main thread.
     */
    fun selectSlot(selectedSlot: Slot, prod: Product, channel: Channel) {
        practitioner?.selectedSlot = selectedSlot
        this.channel = channel
        product = prod
        comment = ""
        slotSelected.value = true
    }

    fun getSelectedPractitioner(): Practitioner? {
        return searchManager.selectedPractitionnerForMoreSchedule
    }

    /**
     * Returns an empty string when no patient has been set.
     */
    fun getPatient(): String {
        return if (patient != null) patient!!.getNameOfPatient() else ""
    }


    /**
     * The request covers now to one month later. Calendar.add clamps the day, so adding a month to
     * the 31st gives the last day of a shorter month. limit and page are not sent; they only
     * travel into the SlotsResult.
     */
    fun loadSlots(productUid: String, channel: String, practitionnerUid: String, limit: Int, page: Int) {
        val calendar = Calendar.getInstance()
        val from = calendar.time.toIso8601String()
        calendar.add(Calendar.MONTH, 1)
        val to = calendar.time.toIso8601String()

        disposables.add(
            repo.getSlotForSpecifiquePractitionner(
                practitionnerUid,
                from,
                to,
                productUid,
                channel
            )
                .subscribeOn(Schedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe({ pageResult ->
                    onSlotsLoaded(limit, page, pageResult)
                }, { error ->
                    onSlotsError(
                        limit,
                        page,
                        error
                    )
                })
        )
    }

    /**
     * The success flag is true, and the offset is always 0.
     */
    private fun onSlotsLoaded(limit: Int, page: Int, response: Map<String, List<Slot>>) {
        slotsResult.postValue(
            PairValue(
                true,
                SlotsResult(response, limit, page, 0)
            )
        )
    }

    /**
     * On failure, observers still get a SlotsResult, with an empty slot map and the flag false.
     */
    private fun onSlotsError(limit: Int, page: Int, throwable: Throwable) {
        slotsResult.postValue(
            PairValue(
                false,
                SlotsResult(emptyMap(), limit, page, 0)
            )
        )
    }


    /**
     * Only slots is a property; limit, page and offset are plain constructor parameters that
     * cannot be read afterwards.
     */
    class SlotsResult(
        val slots: Map<String, List<Slot>>,
        limit: Int,
        page: Int,
        offset: Int
    )

    fun loadPaymentCards() {
        disposables.add(
            repo.getPaiementCards().subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )
                .subscribe({ response ->
                    onPaymentCardsLoaded(
                        response
                    )
                }, { error ->
                    onPaymentCardsError(
                        error
                    )
                })
        )
    }

    private fun onPaymentCardsLoaded(getPaiementCardResponse: GetPaiementCardResponse) {
        // A null or empty data list both mean the user has no cards.
        if (getPaiementCardResponse.data.isNullOrEmpty()) {
            hasCards = false
        } else {
            hasCards = true
        }
    }

    private fun onPaymentCardsError(throwable: Throwable) {
        hasCards = false
    }

}
