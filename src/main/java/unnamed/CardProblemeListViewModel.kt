/*
 * Loads the user's saved cards, creates a payment transaction for an order with one of them, and
 * reports the outcome through events. payOrder stores the new transaction's id in transactionId;
 * when the bank asks for authentication the screen receives the client secret, and afterwards
 * confirmTransaction reuses that stored id, so it must follow a payOrder whose result was
 * paymentActionRequired.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.cytevex.android.cytevex.data.http.dto.PostTransactionDto
import com.cytevex.android.cytevex.data.http.response.CreateTransactionResponse
import com.cytevex.android.cytevex.data.http.response.PaimentCard
import com.cytevex.android.cytevex.data.repository.EncounterRepository
import com.cytevex.android.cytevex.data.repository.UserRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/**
 * Pays what is left of an order with a saved card (CardProblemeListActivity): POST transactions,
 * Stripe's authentication when the bank asks for it, then POST transactions/{id}/confirm.
 */
class CardProblemeListViewModel @Inject constructor(
    private val encounterRepository: EncounterRepository,
    private val userRepository: UserRepository
) : BaseViewModel() {

    /**
     * Pairs success with the cards; a failed load gives false with an empty list so observers can
     * tell a failure from having no cards.
     */
    val paymentCards = MutableLiveData<PairValue<Boolean, List<PaimentCard>>>()
    val paymentSuccess = SingleLiveEvent<Boolean>()
    /** the client secret Stripe authenticates the transaction with */
    val paymentActionRequired = SingleLiveEvent<String>()

    private var transactionId = ""

    fun loadPaymentCards() {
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

    fun payOrder(orderId: String, cardId: String) {
        subscriptions.add(
            encounterRepository.postTransaction(PostTransactionDto(orderId, cardId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onTransactionCreated(it) },
                    { paymentSuccess.value = false }
                )
        )
    }

    private fun onTransactionCreated(response: CreateTransactionResponse) {
        // Saved before the status check so a later confirmTransaction targets this transaction.
        transactionId = response.id
        // Paid if either the transaction or its order reports "paid"; status "requires_action"
        // with a non-empty secret posts the secret, while the same status with a null or empty
        // secret falls to failure, as does any other status.
        if (response.paymentStatus == PAID || response.order.paymentStatus == PAID) {
            paymentSuccess.value = true
        } else if (response.paymentStatus == REQUIRES_ACTION && !response.paymentValidationSecret.isNullOrEmpty()) {
            paymentActionRequired.value = response.paymentValidationSecret
        } else {
            paymentSuccess.value = false
        }
    }

    /** After Stripe's authentication: the server captures the transaction. */
    fun confirmTransaction() {
        // Success is reported as a plain true; the response itself is not inspected.
        subscriptions.add(
            encounterRepository.confirmTransaction(transactionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { paymentSuccess.value = true },
                    { paymentSuccess.value = false }
                )
        )
    }

    companion object {
        private const val PAID = "paid"
        private const val REQUIRES_ACTION = "requires_action"
    }
}
