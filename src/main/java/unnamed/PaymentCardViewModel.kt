package unnamed

import androidx.lifecycle.MutableLiveData
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.http.response.GetPaiementCardResponse
import com.cytevex.android.cytevex.data.model.CardModel
import com.cytevex.android.cytevex.data.repository.UserRepository
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Response
import javax.inject.Inject

/**
 * Exposes card lists, load error and error messages as MutableLiveData holders. Each pair carries a second
 * value next to the main one.
 */
class PaymentCardViewModel @Inject constructor(private val userRepository: UserRepository) : BaseViewModel() {
    val paymentCards = MutableLiveData<Pair<List<CardModel>, String>>()
    val cardsResult = MutableLiveData<Pair<List<CardModel>, String>>()
    val loadError = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<Pair<String, String>>()
    val errorMessageRes = MutableLiveData<Pair<Int, Int>>()

    private var cards: List<CardModel> = emptyList()
    private var selectedCardId = ""

    /**
     * Reloads the saved cards (GET payment_methods); cardsResult gets them with the selected card's
     * id, loadError is posted on failure.
     */
    fun loadCards() {
        compositeDisposable.add(
            userRepository.getPaiementCards()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onCardsLoaded(it) }, { loadError.postValue(true) })
        )
    }

    private fun onCardsLoaded(response: GetPaiementCardResponse) {
        // PaimentCard and CardModel share their JSON names, so Gson maps one onto the other.
        val gson = Gson()
        cards = response.data.map { gson.fromJson(gson.toJson(it), CardModel::class.java) }
        if (cards.none { it.id == selectedCardId }) {
            selectedCardId = cards.firstOrNull()?.id ?: ""
        }
        cardsResult.postValue(Pair(cards, selectedCardId))
    }

    /**
     * The chosen card becomes the selected one and is put first; paymentCards reports the list.
     */
    fun selectCard(card: CardModel) {
        selectedCardId = card.id
        cards = listOf(card) + cards.filter { it.id != card.id }
        paymentCards.postValue(Pair(cards, selectedCardId))
    }

    /**
     * Deletes the card (DELETE payment_methods/{id}) and posts the remaining list to cardsResult.
     */
    fun deleteCard(sourceId: String) {
        compositeDisposable.add(
            userRepository.deleteCard(sourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onCardDeleted(sourceId, it) }, {
                    errorMessage.postValue(Pair("Suppression de la carte", "La suppression de votre carte n'a pas abouti, veuillez réessayer"))
                })
        )
    }

    private fun onCardDeleted(sourceId: String, response: Response<Any>) {
        if (response.isSuccessful) {
            cards = cards.filter { it.id != sourceId }
            if (selectedCardId == sourceId) {
                selectedCardId = cards.firstOrNull()?.id ?: ""
            }
            cardsResult.postValue(Pair(cards, selectedCardId))
        } else {
            errorMessageRes.postValue(Pair(R.string.warning_title, R.string.delete_card_error_message))
        }
    }

}
