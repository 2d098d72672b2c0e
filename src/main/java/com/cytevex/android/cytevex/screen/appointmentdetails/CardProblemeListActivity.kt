package com.cytevex.android.cytevex.screen.appointmentdetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.http.response.PaimentCard
import com.cytevex.android.cytevex.data.model.Order
import com.cytevex.android.cytevex.screen.addpaiementcard.AddCreditCardActivity
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.cytevex.android.cytevex.screen.custom.LoaderButton
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.StripeIntent
import dagger.android.AndroidInjection
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Date
import javax.inject.Inject
import unnamed.DividerDecoration
import unnamed.CardListAdapter
import unnamed.CommonUtils
import unnamed.CardProblemeListViewModel
import unnamed.getMonth
import unnamed.getYear

/**
 * Pays the amount still due on a closed appointment's order with one of the saved cards.
 */
class CardProblemeListActivity : BaseActivity() {

    companion object {
        const val PAIMENT_INTENT_KEY = "KEY_FOR_PAIMENT_ORDER"
        const val REQUEST_ADD_CARD: Int = 124
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    val viewModel by viewModels<CardProblemeListViewModel> { viewModelFactory }

    private lateinit var order: Order
    private lateinit var amountText: TextView
    private lateinit var cardList: RecyclerView
    private lateinit var noCardText: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var actionPay: LoaderButton
    private lateinit var cardAdapter: CardListAdapter
    private lateinit var stripe: Stripe
    private var selectedCardId = ""
    private val priceFormat = DecimalFormat("0.00")

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_probleme_list)
        setSupportActionBar(findViewById<Toolbar>(R.id.card_probleme_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        amountText = findViewById(R.id.amount_due)
        cardList = findViewById(R.id.card_list)
        noCardText = findViewById(R.id.no_card_text)
        progressBar = findViewById(R.id.progress_bar)
        actionPay = findViewById(R.id.action_pay)

        order = intent.getParcelableExtra<Order>(PAIMENT_INTENT_KEY)!!
        // Amounts are in cents: what is left is total minus paid.
        val remaining = BigDecimal.valueOf((order.total - order.paid).toLong()).divide(BigDecimal.valueOf(100))
        amountText.text = "${priceFormat.format(remaining)}  €"

        setupCardList()
        stripe = Stripe(this, "YOUR_STRIPE_PUBLISHABLE_KEY")
        observeViewModel()
        viewModel.loadPaymentCards()

        findViewById<TextView>(R.id.add_card_button).setOnClickListener {
            startActivityForResult(Intent(this, AddCreditCardActivity::class.java), REQUEST_ADD_CARD)
        }
        actionPay.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onClick() {
                if (selectedCardId.isNotEmpty() && order.id != null) {
                    actionPay.showLoader()
                    viewModel.payOrder(order.id!!, selectedCardId)
                } else {
                    showTitledAlert("", "Vous devez sélectionner une carte de paiement valide")
                }
            }
        })
    }

    private fun setupCardList() {
        cardAdapter = CardListAdapter(object : CardListAdapter.CardSelectedListener {
            override fun onCardSelected(card: PaimentCard) {
                selectedCardId = card.id
            }

            override fun onDeleteCard(card: PaimentCard, position: Int) {
            }
        }, "", false, getMonth(Date()), getYear(Date()))
        cardList.adapter = cardAdapter
        cardList.addItemDecoration(DividerDecoration(ContextCompat.getDrawable(this, R.drawable.recycle_refonte_view_divider)!!, CommonUtils.dpToPx(16.0f).toInt()))
    }

    private fun observeViewModel() {
        viewModel.paymentCards.observe(this, Observer { result ->
            progressBar.visibility = View.GONE
            if (result.first && result.second.isNotEmpty()) {
                noCardText.visibility = View.INVISIBLE
                cardList.visibility = View.VISIBLE
                cardAdapter.replaceCards(result.second)
            } else {
                noCardText.visibility = View.VISIBLE
                cardList.visibility = View.INVISIBLE
            }
        })
        viewModel.paymentSuccess.observe(this, Observer { paid ->
            actionPay.showButton()
            if (paid) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                showAlert(R.string.warning_title, R.string.paiment_generic_error)
            }
        })
        viewModel.paymentActionRequired.observe(this, Observer { clientSecret ->
            stripe.handleNextActionForPayment(this, clientSecret)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ADD_CARD) {
            if (resultCode == Activity.RESULT_OK) {
                progressBar.visibility = View.VISIBLE
                viewModel.loadPaymentCards()
            }
            return
        }
        // Stripe's authentication result; none (authentication left) gives the button back
        val handled = stripe.onPaymentResult(requestCode, data, object : ApiResultCallback<PaymentIntentResult> {
            override fun onSuccess(result: PaymentIntentResult) {
                val status = result.intent.status
                if (status === StripeIntent.Status.RequiresConfirmation || status === StripeIntent.Status.Succeeded) {
                    viewModel.confirmTransaction()
                } else {
                    actionPay.showButton()
                    showAlert(R.string.warning_title, R.string.paiment_generic_error)
                }
            }

            override fun onError(e: Exception) {
                actionPay.showButton()
                showAlert(R.string.warning_title, R.string.paiment_generic_error)
            }
        })
        if (!handled) {
            actionPay.showButton()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
