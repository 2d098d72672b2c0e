/*
 * Renders saved payment cards from a private copy of the list, each row showing the masked last
 * four digits, the icon and either the padded expiry or a greyed expired label. Selection is fixed
 * at construction through selectedCardId; clicks never move the check themselves but only report
 * the chosen card to the listener, which decides what happens next. Deleting is offered on every
 * row, expired or not.
 */
package unnamed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.CardModel

/**
 * Saved cards of CreditCardManagementActivity: the card whose id is selectedCardId is checked, a
 * tap on another non-expired card selects it, the delete icon asks to delete it.
 */
class CardAdapter(
    private val listener: OnCardClickListener,
    private val selectedCardId: String
) : RecyclerView.Adapter<CardAdapter.CardViewHolder>() {

    interface OnCardClickListener {
        fun onCardClick(item: CardModel)
        fun onDeleteClick(item: CardModel)
    }

    /**
     * Filled by setCards, so later changes to the caller's list are not seen until the next
     * setCards call.
     */
    private val cards = ArrayList<CardModel>()

    fun setCards(cardList: List<CardModel>) {
        cards.clear()
        cards.addAll(cardList)
        // Redraws every row; no per-item change is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = cards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
        CardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_card, parent, false))

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) = holder.bind(cards[position])

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val lastFourText: TextView = itemView.findViewById(R.id.last4)
        private val cardIcon: ImageView = itemView.findViewById(R.id.card_icon)
        private val expiryText: TextView = itemView.findViewById(R.id.dateExp)
        private val deleteButton: ImageView = itemView.findViewById(R.id.deleteCard)
        private val container: RelativeLayout = itemView.findViewById(R.id.container)
        private val selectedBackground: View = itemView.findViewById(R.id.selected_backgound)
        private val checkBox: CheckBox = itemView.findViewById(R.id.box)

        fun bind(card: CardModel) {
            val month = card.exp_month ?: ""
            val year = card.exp_year ?: ""
            val isNotExpired = CommonUtils.isValidCardExpiryDate(month, year)
            lastFourText.text = "**** " + card.last4
            cardIcon.setImageResource(card.iconId)
            if (isNotExpired) {
                // A month of "3" is shown as "03"; the year is printed as given.
                expiryText.text = "${month.padStart(2, '0')}/$year"
                expiryText.setTextColor(Color.BLACK)
                lastFourText.setTextColor(Color.BLACK)
            } else {
                expiryText.text = "Expirée"
                expiryText.setTextColor(Color.GRAY)
                lastFourText.setTextColor(Color.GRAY)
            }

            val selected = card.id == selectedCardId
            checkBox.isChecked = selected
            // INVISIBLE rather than GONE keeps the checkbox's space, so expired and valid rows
            // line up the same way.
            checkBox.visibility = if (isNotExpired) View.VISIBLE else View.INVISIBLE
            selectedBackground.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            deleteButton.visibility = View.VISIBLE

            val select = View.OnClickListener {
                // A CheckBox toggles itself before its click listener runs, so when the tap is
                // ignored (card already selected or expired) its checked state is put back to
                // selected; tapping the selected card therefore cannot uncheck it.
                if (!selected && isNotExpired) listener.onCardClick(card) else checkBox.isChecked = selected
            }
            container.setOnClickListener(select)
            checkBox.setOnClickListener(select)
            deleteButton.setOnClickListener { listener.onDeleteClick(card) }
        }
    }
}
