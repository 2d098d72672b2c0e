/*
 * Shows the user's saved payment cards, opens a separate activity to add one and deletes one after
 * a yes/no dialog. onViewCreated binds the views, sets listeners, registers observers on the view
 * model and starts the first load. Each view model result then decides what is visible: the
 * progress bar, the empty-state text and the list container. A local copy of the cards mirrors the
 * adapter, so a deletion reported only by index can be applied to it and the adapter refilled.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.screen.addpaiementcard.AddCreditCardActivity
import java.util.Date
import javax.inject.Inject
import androidx.core.content.ContextCompat

class CardManagementFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var cardListView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var noCardText: TextView
    private lateinit var addCardButton: TextView
    private lateinit var cardAdapterList : CardListAdapter
    private lateinit var cardLayoutList : CardView
    private val viewModel: UserViewModel by viewModels { viewModelFactory }
    /**
     * Mirror of the adapter's contents. It is replaced on each successful non-empty load and
     * cleared on a successful empty one. A delete index from the view model points into this list,
     * so its order must match the adapter's.
     */
    private var cards = ArrayList<com.cytevex.android.cytevex.data.http.response.PaimentCard>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profil_card_management, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUi has to run first: the other steps read the lateinit views, and touching one
        // before it is assigned throws UninitializedPropertyAccessException.
        initUi(view)
        initListeners()
        initViewModel()
        initData()
    }

    private fun initUi(view: View) {
        cardLayoutList = view.findViewById(R.id.card_view)
        progressBar = view.findViewById(R.id.progressBar)
        cardListView = view.findViewById(R.id.cards_layout)
        addCardButton = view.findViewById(R.id.add_card_button)
        noCardText = view.findViewById(R.id.no_card_text)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the add-card request code reloads the list. A cancelled screen or
        // another request code leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK
            && requestCode == CardManagementFragment.REQUEST_CODE_ADD_CARD
        ) {
            // The spinner shown here is hidden again by the paymentCardsLiveData observer when the
            // reload answers.
            progressBar.visibility = View.VISIBLE
            noCardText.visibility = View.INVISIBLE
            viewModel.loadPaymentCards()
        }
    }

    private fun initListeners() {
        addCardButton.setOnClickListener {
            openAddCardScreen()
        }
    }

    private fun initViewModel() {
        observeViewModel()
    }

    private fun initData() {
        // The spinner stays up until the first payment-cards result reaches the observer.
        progressBar.visibility = View.VISIBLE
        viewModel.loadPaymentCards()
        // The divider drawable is inset by 16 dp converted to pixels.
        cardListView.addItemDecoration(
            DividerDecoration(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.recycle_refonte_view_divider
                )!!, CommonUtils.dpToPx(16f).toInt()
            )
        )
        val onCardListener = object : CardListAdapter.CardSelectedListener{
            override fun onCardSelected(paimentCard: com.cytevex.android.cytevex.data.http.response.PaimentCard) {
                //nothing to do
            }

            // The dialog cannot be dismissed by tapping outside, so the user must choose Oui or
            // Non. Oui passes the card id for the deletion and the adapter position, which comes
            // back through deletedCardIndexLiveData to say which entry to drop.
            override fun onDeleteCard(paimentCard: com.cytevex.android.cytevex.data.http.response.PaimentCard, position: Int) {
                AlertDialog.Builder(requireContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setMessage(getString(R.string.delete_card_message, paimentCard.last4))
                    .setCancelable(false)
                    .setPositiveButton("Oui") { _, _ ->
                        progressBar.visibility = View.VISIBLE
                        viewModel.deleteCard(paimentCard.id, position)
                    }
                    .setNegativeButton("Non") { dialog, _ ->
                        dialog.cancel()
                    }
                    .create()
                    .show()
            }
        }
        // The adapter gets the listener together with a month and a year taken from the current
        // date.
        cardAdapterList = CardListAdapter(onCardListener, "" , true ,getMonth(Date()) , getYear(Date()))
        cardListView.adapter = cardAdapterList

    }

    private fun openAddCardScreen() {
        startActivityForResult(
            Intent(requireContext(), AddCreditCardActivity::class.java)
            , REQUEST_CODE_ADD_CARD)
    }

    private fun observeViewModel() {
        // Three streams drive the screen: load results, the index of a deleted card, and delete
        // failures. Observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.paymentCardsLiveData.observe(
            viewLifecycleOwner, Observer { paiementCardResult ->
                progressBar.visibility = View.GONE
                var cardList = paiementCardResult.second
                // Three cases. Success with cards, for example 3, copies them into cards and shows
                // the list. Success with a null or empty list shows the empty text and clears
                // cards. Failure shows the empty text but keeps the previous cards.
                if (paiementCardResult.first && cardList != null && !cardList.isEmpty()) {
                    cards = ArrayList(cardList)
                    noCardText.visibility = View.INVISIBLE
                    cardLayoutList.visibility = View.VISIBLE
                    // the list may have been hidden after its last card was deleted
                    cardListView.visibility = View.VISIBLE
                    cardAdapterList.replaceCards(cards)
                } else if(paiementCardResult.first) {
                    noCardText.visibility = View.VISIBLE
                    cardLayoutList.visibility =  View.GONE
                    cards = ArrayList()
                } else {
                    noCardText.visibility = View.VISIBLE
                    cardLayoutList.visibility =  View.GONE
                }
            }
        )
        // Removes the reported position from the mirror. With cards [A, B] and index 0, B is left
        // and the adapter is refilled with it. removeAt throws IndexOutOfBoundsException for an
        // index outside the list.
        viewModel.deletedCardIndexLiveData.observe(viewLifecycleOwner, Observer<Int> { index  ->
            cards.removeAt(index)
            // When the last card goes, the adapter is not refilled because the list is hidden.
            // This INVISIBLE is why a later successful load makes cardListView visible again.
            if (cards.isEmpty()) {
                noCardText.visibility = View.VISIBLE
                cardListView.visibility = View.INVISIBLE
                cardLayoutList.visibility =  View.GONE
            } else {
                noCardText.visibility = View.INVISIBLE
                cardListView.visibility = View.VISIBLE
                cardAdapterList.replaceCards(cards)
            }
            progressBar.visibility = View.GONE
        })
        // Any emission hides the spinner and shows the error, whatever its Boolean value.
        viewModel.deleteCardErrorLiveData.observe(viewLifecycleOwner, Observer<Boolean> {
            progressBar.visibility = View.GONE
            showErrorDialog(R.string.delete_card_error_message)
        })
    }

    private fun showErrorDialog(message: Int) {
        // If the window's token is no longer valid, for example while the activity is finishing,
        // show throws BadTokenException. Here that is only logged, so the fragment keeps running.
        try {
            AlertDialog.Builder(requireContext())
                .setIcon(null)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", null)
                .show()
        } catch (ex: WindowManager.BadTokenException) {
            Log.e("Activity finished", "can't show the dialog")
        }
    }


    companion object {
        /**
         * Matched in onActivityResult to recognise the return from the add-card screen.
         */
        const val REQUEST_CODE_ADD_CARD = 124

        /**
         * Creates the fragment without an arguments bundle; it loads everything it needs from the
         * view model.
         */
        fun newInstance(): CardManagementFragment {
            val fragment = CardManagementFragment()
            return fragment
        }
    }
}
