package unnamed

import com.cytevex.android.cytevex.data.model.CardModel

/**
 * Exposes card lists, loading flag, error and counts as m22 holders. Each pair carries a second
 * value next to the main one.
 */
class PaymentCardViewModel : BaseViewModel() {
    val paymentCards = m22<PairValue<List<CardModel>, String>>()
    val cardsResult = m22<PairValue<List<CardModel>, String>>()
    val loadingState = m22<Boolean>()
    val errorMessage = m22<PairValue<String, String>>()
    val counts = m22<PairValue<Int, Int>>()

    fun reset() {
    }

    fun selectCard(card: CardModel) {
    }

    fun selectSource(sourceId: String) {
    }

}
