/*
 * Runs the payment step for a video encounter: it shows the product price, lists the user's saved
 * payment cards and charges the selected card through PaymentViewModel before opening
 * EncounterVideoActivity. onCreate reads the appointment and encounter from the intent, builds the
 * card list, asks the view model for cards, configures Stripe and subscribes to three view-model
 * streams: card list, payment result and required extra action. A click on pay sends the encounter
 * id and selected card id to the view model. When Stripe must authenticate the payment, its result
 * comes back through onActivityResult and may lead to a second payEncounter call. Adding a card
 * opens AddCreditCardActivity and reloads the list on success.
 */
package com.cytevex.android.cytevex.screen.encounterpayment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.http.response.PaimentCard
import com.cytevex.android.cytevex.data.model.Appointment
import com.cytevex.android.cytevex.data.model.EncounterResponse
import com.cytevex.android.cytevex.data.tracking.TrackingActionEnums
import com.cytevex.android.cytevex.data.tracking.TrackingDisplayEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import com.cytevex.android.cytevex.screen.addpaiementcard.AddCreditCardActivity
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.cytevex.android.cytevex.screen.custom.LoaderButton
import com.cytevex.android.cytevex.screen.encounter.EncounterVideoActivity
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentAuthConfig
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.StripeIntent
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Date
import javax.inject.Inject
import dagger.android.AndroidInjection
import androidx.core.content.ContextCompat
import unnamed.CardListAdapter
import unnamed.DividerDecoration
import unnamed.CommonUtils
import unnamed.PairValue
import unnamed.PaymentViewModel
import androidx.lifecycle.Observer
import androidx.core.view.WindowInsetsControllerCompat
import unnamed.getMonth
import unnamed.getYear

class EncounterPaymentActivity : BaseActivity() {

    companion object {
        /**
         * Request code for AddCreditCardActivity, which lets onActivityResult tell a finished
         * add-card screen apart from Stripe results.
         */
        const val REQUEST_ADD_CARD: Int = 124
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy: the factory is read on first access, which must come after AndroidInjection.inject.
     */
    val viewModel by viewModels<PaymentViewModel> { viewModelFactory }

    private lateinit var encounterPaymentToolbar: Toolbar
    private lateinit var encounterPrice: TextView
    lateinit var actionPay: LoaderButton
    lateinit var encounterResponse: EncounterResponse
    lateinit var addCardButton: TextView
    lateinit var appointment: Appointment
    lateinit var cardList: RecyclerView
    lateinit var cardAdapterList: CardListAdapter
    lateinit var noCardText:TextView
    lateinit var progressBar: ProgressBar
    lateinit var container: LinearLayout
    private var paymentRequested: Boolean = false
    /**
     * Id of the card chosen in the list. It stays empty until onCardSelected fires, and the pay
     * button refuses to charge while it is empty.
     */
    private var selectedCardId: String = ""
    private val priceFormat = DecimalFormat("0.00")

    lateinit var stripe: Stripe

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so viewModelFactory is set before anything reads
        // the lazy viewModel.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setContentView(R.layout.activity_encounter_payment)
        // On API 23 and up, dark status bar icons are drawn over the light background colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
            windowInsetsController?.let {
                it.isAppearanceLightStatusBars = true
            }
            window.statusBarColor = getColor(R.color.refonte_background_color)
        }
        encounterPaymentToolbar = findViewById(R.id.encounter_payment_toolbar)
        setSupportActionBar(encounterPaymentToolbar)
        encounterPrice = findViewById(R.id.encounter_price)
        addCardButton = findViewById(R.id.add_card_button)
        actionPay = findViewById(R.id.action_pay)
        container = findViewById(R.id.container)
        progressBar = findViewById(R.id.progress_bar)
        noCardText = findViewById(R.id.no_card_text)
        cardList = findViewById(R.id.card_list)
        // Both extras are required. A missing one makes the !! throw and the activity fails to
        // start.
        appointment = intent.getParcelableExtra<Appointment>(EncounterVideoActivity.KEY_FOR_APPOINTMENT)!!
        encounterResponse = intent.getParcelableExtra<EncounterResponse>(EncounterVideoActivity.KEY_FOR_ENCOUNTER_INIT_DATA)!!
        // The stored price is divided by 100 before display, so a price of 2550 becomes 25.5 and
        // shows as "25.50  €" with the "0.00" pattern.
        val price = appointment.product!!.price.toBigDecimal().divide(BigDecimal.valueOf(100))
        priceFormat.format(price)
        encounterPrice.text = "${priceFormat.format(price)}  €"
        setupCardList()
        viewModel.loadPaymentCards()
        // Pay flow: the button shows its loader and the charge is requested. The loader is cleared
        // only by a paymentSuccess value or by the Stripe error paths in onActivityResult.
        actionPay.setLoaderListener(object : LoaderButton.LoaderListener{
            override fun onClick() {
                if (selectedCardId.isNotEmpty()){
                    actionPay.showLoader()
                    paymentRequested = true
                    TrackingManager.trackActions(TrackingActionEnums.Bank_Infos_Validated)
                    viewModel.payEncounter(encounterResponse.id, selectedCardId)
                }else{
                    showTitledAlert("","Vous devez sélectionner une carte de paiement valide")
                }
            }
        })
        // Stripe is set up before the observers are registered, because the paymentActionRequired
        // observer uses the stripe field.
        addCardButton.setOnClickListener(this::onAddCardClicked)
        TrackingManager.trackScreen(TrackingDisplayEnums.Bank_Infos_Display)
        initStripe()
        observeViewModel()
    }

    /**
     * Called once from onCreate and again each time a non-empty card list arrives, so each load
     * gets a fresh adapter and listener.
     */
    private fun setupCardList() {
        val cardSelectionListener = object : CardListAdapter.CardSelectedListener {
            override fun onCardSelected(paimentCard: PaimentCard) {
                selectedCardId = paimentCard.id
            }

            override fun onDeleteCard(paimentCard: PaimentCard, position: Int) {

            }

        }
        // The current month and year are passed to the adapter together with the listener.
        val month = getMonth(Date())
        val year = getYear(Date())
        cardAdapterList = CardListAdapter(cardSelectionListener, "", false, month, year)
        cardList.adapter = cardAdapterList
        // The divider is added only when none exists. Without this check, each reload would stack
        // another 16dp divider decoration.
        if (cardList.itemDecorationCount == 0) cardList.addItemDecoration(DividerDecoration(ContextCompat.getDrawable(this, R.drawable.recycle_refonte_view_divider)!!, CommonUtils.dpToPx(16.0f).toInt()))
    }

    /**
     * Registers the three observers tied to this activity's lifecycle. Each is called with the
     * latest value the view model holds.
     */
    fun observeViewModel() {
        viewModel.paymentSuccess().observe(this, object : Observer<Boolean> {
            // The loader is cleared first in both branches. True moves on to the video screen, and
            // false shows the generic payment error.
            override fun onChanged(result: Boolean) {
                actionPay.showButton()
                if (result) {
                    openVideoScreen()
                } else {
                    showIconAlertRes(R.string.warning_title, R.string.paiment_generic_error)
                }
            }

        })
        viewModel.paymentActionRequired().observe(this, object : Observer<String> {
            // The string from the view model goes to Stripe's handleNextActionForPayment, which
            // runs authentication such as 3DS2 and reports back through onActivityResult.
            override fun onChanged(result: String) {
                stripe.handleNextActionForPayment(this@EncounterPaymentActivity, result)
            }
        })

        viewModel.paymentCards().observe(this, object : Observer<PairValue<Boolean, List<PaimentCard>>> {
            // Three outcomes. A success with cards shows the list and rebuilds the adapter. A
            // success with a null or empty list shows the no-card text. A failure also shows the
            // no-card text. The progress bar is hidden in every case.
            override fun onChanged(paiementCardResult: PairValue<Boolean, List<PaimentCard>>) {
                progressBar.visibility = View.GONE
                if (paiementCardResult.first && paiementCardResult.second.isNullOrEmpty().not()) {
                    noCardText.visibility = View.INVISIBLE
                    cardList.visibility = View.VISIBLE
                    setupCardList()
                    cardAdapterList.replaceCards(paiementCardResult.second)
                    return
                }
                if (paiementCardResult.first && paiementCardResult.second.isNullOrEmpty()) {
                    noCardText.visibility = View.VISIBLE
                    cardList.visibility = View.INVISIBLE
                    return
                }
                //Error case
                noCardText.visibility = View.VISIBLE
                cardList.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * Builds the 3DS2 challenge UI from the app theme. One green style is reused for the NEXT,
     * CONTINUE, SUBMIT and RESEND buttons, and CANCEL gets its own red style.
     * PaymentAuthConfig.init applies this configuration to Stripe authentication across the whole
     * process, not just this screen.
     */
    fun initStripe() {
        //Stripe 3Ds2 customization
        val nextButtonCustomization = PaymentAuthConfig.Stripe3ds2ButtonCustomization.Builder()
            .setBackgroundColor("#27D7AB")
            .setCornerRadius(16)
            .setTextColor("#FFFFFF")
            .build()
        val cancelButtonCustomization = PaymentAuthConfig.Stripe3ds2ButtonCustomization.Builder()
            .setTextColor("#FFFFFF")
            .setBackgroundColor("#F46868")
            .setCornerRadius(16)
            .build()
        val toolbar = PaymentAuthConfig.Stripe3ds2ToolbarCustomization.Builder()
            .setStatusBarColor("#F46868")
            .setBackgroundColor("#F46868")
            .setTextColor("#FFFFFF")
            .build()
        val uiCustomization = PaymentAuthConfig.Stripe3ds2UiCustomization.Builder
            .createWithAppTheme(this)
            .setAccentColor("#F46868")
            .setToolbarCustomization(toolbar)
            .setButtonCustomization(nextButtonCustomization, PaymentAuthConfig.Stripe3ds2UiCustomization.ButtonType.NEXT)
            .setButtonCustomization(cancelButtonCustomization, PaymentAuthConfig.Stripe3ds2UiCustomization.ButtonType.CANCEL)
            .setButtonCustomization(nextButtonCustomization, PaymentAuthConfig.Stripe3ds2UiCustomization.ButtonType.CONTINUE)
            .setButtonCustomization(nextButtonCustomization, PaymentAuthConfig.Stripe3ds2UiCustomization.ButtonType.SUBMIT)
            .setButtonCustomization(nextButtonCustomization, PaymentAuthConfig.Stripe3ds2UiCustomization.ButtonType.RESEND)
            .build()
        PaymentAuthConfig.init(PaymentAuthConfig.Builder()
            .set3ds2Config(PaymentAuthConfig.Stripe3ds2Config.Builder()
                .setTimeout(6)
                .setUiCustomization(uiCustomization).build())
            .build())

        // The Stripe instance is kept in a field for handleNextActionForPayment and
        // onPaymentResult.
        stripe = Stripe(this, "YOUR_STRIPE_PUBLISHABLE_KEY")
    }

    private fun showPaymentError() {
        actionPay.showButton()
        showIconAlertRes(R.string.warning_title, R.string.paiment_generic_error)
    }

    /**
     * Handles the case where Stripe reports that the intent needs a new payment method. It
     * currently gives the same feedback as showPaymentError.
     */
    private fun handlePaymentMethodRequired() {
        actionPay.showButton()
        showIconAlertRes(R.string.warning_title, R.string.paiment_generic_error)
    }

    /**
     * The same appointment and encounter are forwarded under the keys this screen read them from.
     * finish() removes the payment screen, so back navigation does not return to it.
     */
    private fun openVideoScreen(){
        val intent = Intent(this, EncounterVideoActivity::class.java)
        intent.putExtra(EncounterVideoActivity.KEY_FOR_APPOINTMENT, appointment)
        intent.putExtra(EncounterVideoActivity.KEY_FOR_ENCOUNTER_INIT_DATA, encounterResponse)
        startActivity(intent)
        finish()
    }

    /**
     * The toolbar home arrow acts like the back button. Every item is still passed to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onAddCardClicked(view: View) {
        val intent = Intent(this, AddCreditCardActivity::class.java)
        startActivityForResult(intent, REQUEST_ADD_CARD)
    }

    /**
     * A successful add-card result reloads the card list with the progress bar visible. Any other
     * result, including a cancelled add-card screen, is passed to Stripe.onPaymentResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ADD_CARD) {
            progressBar.visibility = View.VISIBLE
            viewModel.loadPaymentCards()
        } else {
            stripe.onPaymentResult(requestCode, data, object: ApiResultCallback<PaymentIntentResult> {
                override fun onSuccess(paymentIntentResult: PaymentIntentResult) {
                    val paymentIntent = paymentIntentResult.intent
                    val status = paymentIntent.status
                    // After authentication, RequiresConfirmation triggers payEncounter again with
                    // the same encounter and card. RequiresPaymentMethod and any other status show
                    // the generic error and restore the button.
                    if (status === StripeIntent.Status.RequiresConfirmation) {
                        viewModel.payEncounter(encounterResponse.id, selectedCardId)
                    } else if (status === StripeIntent.Status.RequiresPaymentMethod) {
                        handlePaymentMethodRequired()
                    } else {
                        showPaymentError()
                    }
                }

                // A failure while Stripe reads the result also restores the pay button and shows
                // the generic error.
                override fun onError(e: Exception) {
                    showPaymentError()
                }
            })
        }
    }

}
