// Stand-in for Stripe's card authentication (3-D Secure 2 challenge) screen (Stripe SDK not on the class path).
package com.stripe.android.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.stripe.android.PaymentAuthConfig
import com.stripe.android.PaymentAuthConfig.Stripe3ds2UiCustomization.ButtonType
import com.stripe.android.model.PaymentMethodCreateParams

/**
 * Asks the user to approve or cancel the operation, styled by PaymentAuthConfig, and closes itself
 * after the configured timeout. Its result (always RESULT_OK, the outcome in the extras) goes back
 * to the activity that called Stripe.
 */
class PaymentAuthActivity : Activity() {

    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable { finishWith(OUTCOME_TIMED_OUT) }
    private lateinit var clientSecret: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clientSecret = intent.getStringExtra(EXTRA_CLIENT_SECRET).orEmpty()
        // Card details that can't be a card end here, before any challenge.
        intent.getStringExtra(EXTRA_ERROR)?.let {
            finishWith(OUTCOME_INVALID_CARD, it)
            return
        }
        val config = PaymentAuthConfig.get().stripe3ds2Config
        val ui = config.uiCustomization
        val density = resources.displayMetrics.density
        val padding = (16 * density).toInt()

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)

        // The title is fixed here, while Stripe's 3-D Secure 2 challenge screen shows the header
        // text set in the toolbar customization and shows challenge content sent by the card
        // issuer rather than a fixed message with two buttons.
        val title = TextView(this)
        title.text = "Authentification"
        title.textSize = 20f
        title.setPadding(padding, padding, padding, padding)
        ui.toolbarCustomization?.let { toolbar ->
            toolbar.backgroundColor?.let { title.setBackgroundColor(it) }
            toolbar.textColor?.let { title.setTextColor(it) }
            toolbar.statusBarColor?.let { window.statusBarColor = it }
        }
        root.addView(title)

        val message = TextView(this)
        val last4 = intent.getStringExtra(EXTRA_CARD_LAST4)
        message.text = if (last4 != null) {
            "Confirmez l'enregistrement de la carte •••• $last4 auprès de votre banque."
        } else {
            "Confirmez le paiement auprès de votre banque."
        }
        message.setPadding(padding, padding, padding, padding)
        ui.accentColor?.let { message.setLinkTextColor(it) }
        root.addView(message)

        // Only the submit and cancel button types are built here, whereas a 3-D Secure 2 challenge
        // can also show continue, next, resend and select buttons; no font name or size is read
        // from a button customization.
        val submit = styledButton("Valider", ui, ButtonType.SUBMIT, density)
        submit.setOnClickListener { finishWith(OUTCOME_APPROVED) }
        root.addView(submit)
        val cancel = styledButton("Annuler", ui, ButtonType.CANCEL, density)
        cancel.setOnClickListener { finishWith(OUTCOME_CANCELED) }
        root.addView(cancel)

        setContentView(root)
        handler.postDelayed(timeout, config.timeout * 60_000L)
    }

    private fun styledButton(label: String, ui: PaymentAuthConfig.Stripe3ds2UiCustomization, type: ButtonType, density: Float): Button {
        val button = Button(this)
        button.text = label
        button.id = if (type == ButtonType.CANCEL) BUTTON_CANCEL_ID else BUTTON_SUBMIT_ID
        ui.getButtonCustomization(type)?.let { custom ->
            val background = GradientDrawable()
            background.setColor(custom.backgroundColor ?: Color.LTGRAY)
            background.cornerRadius = (custom.cornerRadius ?: 0) * density
            button.background = background
            custom.textColor?.let { button.setTextColor(it) }
        }
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val margin = (8 * density).toInt()
        params.setMargins(margin * 2, margin, margin * 2, margin)
        button.layoutParams = params
        button.gravity = Gravity.CENTER
        return button
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finishWith(OUTCOME_CANCELED)
    }

    override fun onDestroy() {
        handler.removeCallbacks(timeout)
        super.onDestroy()
    }

    private fun finishWith(outcome: String, error: String? = null) {
        handler.removeCallbacks(timeout)
        val data = Intent()
            .putExtra(EXTRA_CLIENT_SECRET, clientSecret)
            .putExtra(EXTRA_OUTCOME, outcome)
        // The card details go back with the answer, for the caller's records.
        intent.extras?.let { extras -> CARD_EXTRAS.filter { extras.containsKey(it) }.forEach { data.putExtra(it, extras.getString(it)) } }
        error?.let { data.putExtra(EXTRA_ERROR, it) }
        setResult(RESULT_OK, data)
        finish()
    }

    companion object {
        const val EXTRA_CLIENT_SECRET = "com.stripe.android.view.client_secret"
        const val EXTRA_CARD_LAST4 = "com.stripe.android.view.card_last4"
        const val EXTRA_CARD_EXP_MONTH = "com.stripe.android.view.card_exp_month"
        const val EXTRA_CARD_EXP_YEAR = "com.stripe.android.view.card_exp_year"
        const val EXTRA_CARD_BRAND = "com.stripe.android.view.card_brand"
        private val CARD_EXTRAS = listOf(EXTRA_CARD_LAST4, EXTRA_CARD_EXP_MONTH, EXTRA_CARD_EXP_YEAR, EXTRA_CARD_BRAND)
        const val EXTRA_ERROR = "com.stripe.android.view.error"
        const val EXTRA_OUTCOME = "com.stripe.android.view.outcome"
        const val OUTCOME_APPROVED = "approved"
        const val OUTCOME_CANCELED = "canceled"
        const val OUTCOME_TIMED_OUT = "timed_out"
        const val OUTCOME_INVALID_CARD = "invalid_card"
        /** View ids of the two buttons, for tests that press them. */
        const val BUTTON_SUBMIT_ID = 0x5f0a0001
        const val BUTTON_CANCEL_ID = 0x5f0a0002

        /**
         * card is set for a card confirmation (setup intent); error makes the screen answer at
         * once.
         */
        fun createIntent(context: Context, clientSecret: String, card: PaymentMethodCreateParams.Card?, error: String?): Intent {
            val intent = Intent(context, PaymentAuthActivity::class.java)
                .putExtra(EXTRA_CLIENT_SECRET, clientSecret)
                .putExtra(EXTRA_ERROR, error)
            if (card != null) {
                intent.putExtra(EXTRA_CARD_LAST4, card.last4)
                    .putExtra(EXTRA_CARD_EXP_MONTH, card.expiryMonth?.toString())
                    .putExtra(EXTRA_CARD_EXP_YEAR, card.expiryYear?.toString())
                    .putExtra(EXTRA_CARD_BRAND, card.brand)
            }
            return intent
        }
    }
}
