/*
 * Shows a list of payment cards and lets the user either pick one card or delete cards, depending
 * on the delete flag fixed at construction. replaceCards loads the data and forces a full rebind.
 * Each bind in CardViewHolder formats the masked number and expiry, greys out expired cards and
 * wires the click handlers. The adapter's selectedPosition, selectedCheckBox and selectedView are
 * shared by all holders, so a tap in one row directly unchecks the previous row's views and
 * reports the new card through CardSelectedListener. The first bind of row 0 with a valid card
 * reports that card as the initial selection.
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
import com.cytevex.android.cytevex.data.http.response.PaimentCard

/**
 * The listener receives both selections and delete requests, and deleteMode is handed to every
 * holder to decide whether its row shows a delete button or a checkbox.
 */
class CardListAdapter(
    private val listener: CardSelectedListener,
    private val defaultId: String,
    private val deleteMode: Boolean,
    month: Int,
    year: Int
) : RecyclerView.Adapter<CardListAdapter.CardViewHolder>() {

    private val cards = ArrayList<PaimentCard>()
    /**
     * Starts at 0, so the first row binds as checked unless its card is expired. Every bind
     * compares its position against this value.
     */
    private var selectedPosition = 0
    /**
     * Checkbox of the row now selected, kept so that a tap on another row can uncheck it without a
     * rebind; it stays null until row 0 binds with a valid card or a row is tapped.
     */
    private var selectedCheckBox: CheckBox? = null
    /**
     * Highlight view of the selected row, always moved together with selectedCheckBox and hidden
     * when another row takes over.
     */
    private var selectedView: View? = null

    interface CardSelectedListener {
        fun onCardSelected(card: PaimentCard)
        fun onDeleteCard(card: PaimentCard, position: Int)
    }

    /**
     * The given elements are copied into the adapter's own list, so the caller's list can change
     * without affecting the rows. Selection state is not reset, so selectedPosition keeps its old
     * index for the new data.
     */
    fun replaceCards(cardModelList: List<PaimentCard>) {
        this.cards.clear()
        cards.addAll(cardModelList)
        super.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Rows are inflated without attaching to the parent, because RecyclerView attaches them
        // itself.
        return CardViewHolder(
            layoutInflater.inflate(R.layout.item_card, parent, false),
            listener,
            defaultId,
            deleteMode
        )
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = cards[position]
        holder.bind(card, position)
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    inner class CardViewHolder(
        itemView: View,
        val listener: CardSelectedListener,
        defaultId: String,
        private val showDelete: Boolean
    ) : RecyclerView.ViewHolder(itemView) {

        private val lastFourText: TextView = itemView.findViewById(R.id.last4)
        private val cardIcon: ImageView = itemView.findViewById(R.id.card_icon)
        private val expiryText: TextView = itemView.findViewById(R.id.dateExp)
        private val deleteButton: ImageView = itemView.findViewById(R.id.deleteCard)
        private val container: RelativeLayout =
            itemView.findViewById(R.id.container)
        private val selectedBackground: View = itemView.findViewById(R.id.selected_backgound)
        private val checkBox: CheckBox = itemView.findViewById(R.id.box)

        fun bind(paimentCard: PaimentCard, position: Int) {
            lastFourText.text = "**** " + paimentCard.last4
            cardIcon.setImageResource(paimentCard.getIconId())
            // This one check drives the colours, the checkbox visibility and whether the row can
            // be selected.
            val isNotExpired =
                CommonUtils.isValidCardExpiryDate(paimentCard.expMonth, paimentCard.expYear)
            if (!isNotExpired) {
                expiryText.text = "Expirée"
                expiryText.setTextColor(Color.GRAY)
                lastFourText.setTextColor(Color.GRAY)
            } else {
                expiryText.setTextColor(Color.BLACK)
                // The month is padded to two digits, so month 3 with year 27 shows "03/27".
                expiryText.text =
                    "${String.format("%02d", paimentCard.expMonth.toInt())}/${paimentCard.expYear}"
                lastFourText.setTextColor(Color.BLACK)
            }
            // A row is checked only when it sits at selectedPosition and its card is valid, so an
            // expired card at index 0 leaves no row checked at first.
            checkBox.isChecked = selectedPosition == position && isNotExpired

            if (checkBox.isChecked) {
                selectedBackground.visibility = View.VISIBLE
            } else {
                selectedBackground.visibility = View.INVISIBLE
            }

            // The row is adopted as selected, and the listener told, only while no checkbox is
            // recorded. Later rebinds of row 0 therefore report nothing again.
            if (position == 0) {
                if (selectedCheckBox == null && isNotExpired) {
                    selectedCheckBox = checkBox
                    selectedView = selectedBackground
                    listener.onCardSelected(paimentCard)
                }
            }
            // In delete mode the tap reports the position captured at bind time, so it matches the
            // list only until the data changes.
            if (showDelete) {
                deleteButton.visibility = View.VISIBLE
                deleteButton.setOnClickListener {
                    listener.onDeleteCard(
                        paimentCard,
                        position
                    )
                }
                // This overrides the highlight visibility chosen above, so delete mode never shows
                // a selection.
                checkBox.visibility = View.GONE
                selectedBackground.visibility = View.GONE
            } else {
                deleteButton.visibility = View.GONE
                if (isNotExpired) {
                    checkBox.visibility = View.VISIBLE
                } else {
                    checkBox.visibility = View.INVISIBLE
                }
                // A tap only acts on a valid card that is not already selected. It notifies the
                // listener, checks this box, moves selectedPosition, then unchecks and hides the
                // previous row's views before recording this row's views.
                container.setOnClickListener {
                    if (selectedPosition != position && isNotExpired) {
                        listener.onCardSelected(paimentCard)
                        checkBox.isChecked = true
                        selectedPosition = position
                        selectedCheckBox?.isChecked = false
                        selectedCheckBox = checkBox
                        selectedBackground.visibility = View.VISIBLE
                        selectedView?.visibility = View.INVISIBLE
                        selectedView = selectedBackground
                    }
                }
                // The else branch re-checks the box when the selected row is tapped again, because
                // a CheckBox toggles itself off before its click listener runs.
                checkBox.setOnClickListener {
                    if (selectedPosition != position && isNotExpired) {
                        listener.onCardSelected(paimentCard)
                        checkBox.isChecked = true
                        selectedPosition = position
                        selectedCheckBox?.isChecked = false
                        selectedCheckBox = checkBox
                        selectedBackground.visibility = View.VISIBLE
                        selectedView?.visibility = View.INVISIBLE
                        selectedView = selectedBackground
                    } else if (selectedPosition == position) {
                        checkBox.isChecked = true
                    }
                }
            }
        }
    }

    companion object
}
