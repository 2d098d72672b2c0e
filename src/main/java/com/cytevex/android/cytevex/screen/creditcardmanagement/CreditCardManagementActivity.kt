/*
 * Shows the user's saved payment cards and lets them select one, delete one after a yes/no dialog,
 * or open the add-card screen. Each onResume asks the view model to load the cards and shows the
 * progress bar. LiveData observers then update the screen: cardsResult fills the list or shows the
 * empty text, a non-empty paymentCards list closes the screen, and error streams hide the progress
 * bar and show an alert. cardChanged is set by every select or delete, and at back press it
 * decides whether result 100 or RESULT_CANCELED is returned. The view model is built lazily from
 * the injected factory, so injection must happen before it is first read.
 */
package com.cytevex.android.cytevex.screen.creditcardmanagement

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.CardModel
import com.cytevex.android.cytevex.screen.addpaiementcard.AddCreditCardActivity
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.cytevex.android.cytevex.screen.custom.CustomToolbarView
import javax.inject.Inject
import unnamed.CardAdapter
import unnamed.CommonUtils
import unnamed.CustomToolbarListener
import unnamed.DividerDecoration
import unnamed.PaymentCardViewModel
import androidx.core.content.ContextCompat
import dagger.android.AndroidInjection
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy

class CreditCardManagementActivity : BaseActivity(), CustomToolbarListener {

    /**
     * Set by AndroidInjection.inject in onCreate. viewModelLazy reads it only on first access to
     * viewModel, which must come after injection.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onCreate. Its visibility also serves as the busy flag that deleteCard checks.
     */
    private var progressBar : ProgressBar? = null

    private lateinit var customToolBar : CustomToolbarView

    private lateinit var cardListView : RecyclerView
    /**
     * Replaced by a new adapter each time cardsResult emits a non-empty list.
     */
    private var cardAdapter: CardAdapter? = null

    private lateinit var noCardText : TextView
    private lateinit var addCardButton: TextView

    /**
     * Becomes true after the first select or delete request and is never reset.
     */
    private var cardChanged = false

    /**
     * ViewModelLazy creates the view model on first access to value, using this activity's store
     * and the factory lambda. The lambda defers reading the lateinit factory until that moment.
     */
    private val viewModelLazy = ViewModelLazy(PaymentCardViewModel::class, ViewModelStoreSupplier(this), { this.viewModelFactory })
    private val viewModel: PaymentCardViewModel
        get() = viewModelLazy.value


    public override fun onCreate(savedInstanceState: Bundle?) {
        // Runs first so the factory is already set when observeViewModel touches viewModel below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_select_card)

        progressBar =findViewById(R.id.progressBar)
        cardListView =findViewById(R.id.cards_layout)
        addCardButton = findViewById(R.id.add_card_button)
        customToolBar = findViewById(R.id.activity_select_card_toolbar)
        noCardText = findViewById(R.id.no_card_text)


        // The button disables itself while the add-card screen is open. onResume and
        // onActivityResult enable it again.
        addCardButton.setOnClickListener {
            disableAddButton()
            startActivityForResult(Intent(this, AddCreditCardActivity::class.java), REQUEST_CODE)
        }
        customToolBar.customToolbarListener = this
        customToolBar.setTitle("Sélectionner une carte")

        observeViewModel()
    }

    private fun disableAddButton() {
        addCardButton.isEnabled = false
    }

    private fun deleteCard(cardModel: CardModel) {
        // A visible progress bar means a request is already running, so the tap is ignored and a
        // duplicate delete cannot be sent.
        if (progressBar!!.visibility != View.VISIBLE) {
            progressBar!!.visibility = View.VISIBLE
            viewModel.deleteCard(cardModel.id)
            cardChanged = true
        }
    }

    private fun setResultAndFinish() {
        // Every path that closes after a change or a newly added card returns this same code 100
        // with an empty Intent.
        setResult(100, Intent())
        finish()
    }

    private fun observeViewModel() {
        viewModel.cardsResult.observe(this, object : Observer<Pair<List<CardModel>, String>> {
            override fun onChanged(result: Pair<List<CardModel>, String>) {
                // isNullOrEmpty treats a null list like an empty one: the list and progress bar
                // are hidden and the no-card text is shown.
                if (result.first.isNullOrEmpty()) {
                    cardListView.visibility = View.INVISIBLE
                    progressBar!!.visibility = View.INVISIBLE
                    noCardText.visibility = View.VISIBLE
                } else {
                    noCardText.visibility = View.INVISIBLE
                    populateCards(result.first, result.second)
                }
            }
        })

        viewModel.loadError.observe(this, object : Observer<Boolean> {
            // The Boolean value is ignored, so any emission, true or false, shows the alert.
            override fun onChanged(result: Boolean) {
                showIconAlert(R.string.warning_title, "Une erreur s'est produite lors de la récupération de vos moyens de paiments déjà enregistrés")
                cardListView.visibility = View.INVISIBLE
                progressBar!!.visibility = View.INVISIBLE
            }
        })

        viewModel.paymentCards.observe(this, object : Observer<Pair<List<CardModel>, String>> {
            override fun onChanged(result: Pair<List<CardModel>, String>) {
                // A non-empty list closes the screen with code 100. An empty one only stops the
                // loading state.
                if (result.first.isNullOrEmpty()) {
                    cardListView.visibility = View.INVISIBLE
                    progressBar!!.visibility = View.INVISIBLE
                } else {
                    setResultAndFinish()
                }
            }
        })

        viewModel.errorMessage.observe(this, object : Observer<Pair<String, String>> {
            override fun onChanged(result: Pair<String, String>) {
                progressBar!!.visibility = View.INVISIBLE
                showTitledAlert(result.first, result.second)
            }
        })

        viewModel.errorMessageRes.observe(this, object : Observer<Pair<Int, Int>> {
            override fun onChanged(result: Pair<Int, Int>) {
                progressBar!!.visibility = View.INVISIBLE
                showIconAlertRes(result.first, result.second)

            }
        })
    }


    private fun selectCard(card: CardModel) {
        // Unlike deleteCard, this has no busy check, so repeated taps each send a request.
        progressBar!!.visibility = View.VISIBLE
        viewModel.selectCard(card)
        cardChanged = true
    }

    private fun showDeleteConfirmation(cardModel: CardModel) {
        val builder = AlertDialog.Builder(this, 5)
        // The card's last4 is formatted into the message resource.
        builder.setMessage(getString(R.string.delete_card_message, cardModel.last4))
            .setCancelable(false)
            .setPositiveButton("Oui") { _, _ ->
                deleteCard(cardModel)
            }
            .setNegativeButton("Non") { dialog, _ ->
                dialog.cancel()
            }
        val alert = builder.create()
        alert.show()
    }

    private fun populateCards(cards: List<CardModel>, initialSelectedCardUUID: String) {
        progressBar!!.visibility = View.INVISIBLE

        val cardClickListener = object : CardAdapter.OnCardClickListener {
            override fun onCardClick(item: CardModel) {
                selectCard(item)
            }

            override fun onDeleteClick(item: CardModel) {
                showDeleteConfirmation(item)
            }
        }

        // initialSelectedCardUUID is the second element of the cardsResult pair.
        cardAdapter = CardAdapter(cardClickListener, initialSelectedCardUUID)
        cardListView.visibility = View.VISIBLE
        cardListView.layoutManager = LinearLayoutManager(this)
        cardListView.adapter = cardAdapter

        //ItemDecoration for divider
        val divider = ContextCompat.getDrawable(this, R.drawable.recycle_view_divider)!!
        val insetDp = CommonUtils.dpToPx(16f).toInt()
        // populateCards runs on every load, so without this count check a divider would stack each
        // time.
        if (cardListView.itemDecorationCount == 0) cardListView.addItemDecoration(DividerDecoration(divider, insetDp))

        //Fill in recyclerview
        cardAdapter!!.setCards(cards)
    }

    override fun onResume() {
        super.onResume()

        // Re-enabled here too, since returning from the add-card screen resumes this activity.
        // Cards are reloaded on every resume.
        addCardButton.isEnabled = true
        viewModel.loadCards()
        progressBar!!.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Enabled whatever the request code or result is.
        addCardButton.isEnabled = true

        if (requestCode == REQUEST_CODE) {
            when (resultCode) {
                RESULT_OK -> {
                    // The screen closes only for RESULT_OK with non-null data. Any other outcome
                    // leaves it open, and onResume reloads the list.
                    data?.let { setResultAndFinish() }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {

        // For example, after one card is selected, back returns 100 even if that request failed.
        if (cardChanged) {
            setResultAndFinish()
        } else {
            setResult(Activity.RESULT_CANCELED, Intent())
            finish()
        }
    }

    companion object {
        /**
         * Passed to startActivityForResult and matched again in onActivityResult.
         */
        const val REQUEST_CODE = 0
    }

    override fun onRightIconClick() {

    }

    override fun onLeftIconClick() {
        // The toolbar's left icon behaves exactly like back, including the result choice.
        onBackPressed()
    }

}
