/*
 * Each call runs on the IO scheduler and reports on the main thread, and the screen reads results
 * only through the read-only LiveData the accessor functions return. payEncounter turns the
 * authorize reply into exactly one event: success, failure, or the client secret when
 * authentication is needed.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cytevex.android.cytevex.data.http.dto.ValidatePaiementDto
import com.cytevex.android.cytevex.data.http.response.PaimentCard
import com.cytevex.android.cytevex.data.http.response.SetUpIntentResponse
import com.cytevex.android.cytevex.data.repository.EncounterRepository
import com.cytevex.android.cytevex.data.repository.UserRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/**
 * Pays a teleconsultation with a saved card (the component's EncounterPaymentViewModel):
 * POST encounters/{id}/authorize, then Stripe's authentication when the bank asks for it.
 */
class PaymentViewModel @Inject constructor(
    private val encounterRepository: EncounterRepository,
    private val userRepository: UserRepository
) : BaseViewModel() {

    private val paymentSuccess = SingleLiveEvent<Boolean>()
    private val paymentActionRequired = SingleLiveEvent<String>()
    private val paymentCards = MutableLiveData<PairValue<Boolean, List<PaimentCard>>>()

    /**
     * The mutable events stay private, so only this class posts them.
     */
    fun paymentSuccess(): LiveData<Boolean> = paymentSuccess

    /** Emits the client secret Stripe needs to authenticate the payment (3D Secure). */
    fun paymentActionRequired(): LiveData<String> = paymentActionRequired

    fun paymentCards(): LiveData<PairValue<Boolean, List<PaimentCard>>> = paymentCards

    fun loadPaymentCards() {
        // it.data is posted as returned; a failed request posts false with an empty list.
        subscriptions.add(
            userRepository.getPaiementCards()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { paymentCards.value = PairValue(true, it.data) },
                    { paymentCards.value = PairValue(false, emptyList()) }
                )
        )
    }

    fun payEncounter(encounterId: String, cardId: String) {
        // Any error, network or HTTP, is reported as a failed payment.
        subscriptions.add(
            encounterRepository.validateCardForPaiement(encounterId, ValidatePaiementDto(cardId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onAuthorizeResponse(it) },
                    { paymentSuccess.value = false }
                )
        )
    }

    /**
     * E.g. authorized true gives success even if a secret is present; requires_action with a
     * secret emits the secret; requires_action with an empty or null secret, or any other status,
     * gives false.
     */
    private fun onAuthorizeResponse(response: SetUpIntentResponse) {
        if (response.authorized) {
            paymentSuccess.value = true
        } else if (response.payment_status == REQUIRES_ACTION && !response.payment_validation_secret.isNullOrEmpty()) {
            paymentActionRequired.value = response.payment_validation_secret
        } else {
            paymentSuccess.value = false
        }
    }

    /**
     * payment_status is compared with this string exactly, case included.
     */
    companion object {
        /** Stripe's payment intent status when the bank asks for authentication */
        private const val REQUIRES_ACTION = "requires_action"
    }
}
