// Stand-in for Stripe's com.stripe.android.Stripe (billing; Stripe SDK not on the class path).
package com.stripe.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.stripe.android.exception.APIConnectionException
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.SetupIntent
import com.stripe.android.model.StripeIntent
import com.stripe.android.view.PaymentAuthActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.UUID

/**
 * Runs card authentication (payments) and card confirmation (setup intents) through
 * PaymentAuthActivity; the outcome comes back in the caller's onActivityResult and is read with
 * onPaymentResult / onSetupResult. Nothing is charged: an approved authentication or a
 * valid card still ends unpaid/declined unless a test sets the outcome (see the companion).
 */
class Stripe(context: Context, val publishableKey: String) {

    private val packageName: String = context.packageName

    /**
     * Opens the authentication screen for the payment intent of clientSecret.
     */
    fun handleNextActionForPayment(activity: Activity, clientSecret: String) {
        activity.startActivityForResult(
            PaymentAuthActivity.createIntent(activity, clientSecret, null, null),
            PAYMENT_REQUEST_CODE
        )
    }

    /**
     * Confirms a setup intent with the card of the params; bad card details come back as an error
     * without the authentication step.
     */
    fun confirmSetupIntent(activity: Activity, confirmSetupIntentParams: ConfirmSetupIntentParams) {
        val card = confirmSetupIntentParams.paymentMethodCreateParams?.card
        val error = card?.validationError()
        activity.startActivityForResult(
            PaymentAuthActivity.createIntent(activity, confirmSetupIntentParams.clientSecret, card, error),
            SETUP_REQUEST_CODE
        )
    }

    /**
     * Reads a result of handleNextActionForPayment; false when data is not one.
     */
    fun onPaymentResult(requestCode: Int, data: Intent?, callback: ApiResultCallback<PaymentIntentResult>): Boolean {
        if (requestCode != PAYMENT_REQUEST_CODE || data == null) return false
        val clientSecret = data.getStringExtra(PaymentAuthActivity.EXTRA_CLIENT_SECRET) ?: return false
        val status = when (data.getStringExtra(PaymentAuthActivity.EXTRA_OUTCOME)) {
            PaymentAuthActivity.OUTCOME_APPROVED -> authenticatedPaymentStatus
            PaymentAuthActivity.OUTCOME_TIMED_OUT -> {
                callback.onError(timeoutError())
                return true
            }
            else -> StripeIntent.Status.RequiresPaymentMethod
        }
        callback.onSuccess(PaymentIntentResult(PaymentIntent(StripeIntent.idOf(clientSecret), clientSecret, status)))
        return true
    }

    /**
     * Reads a result of confirmSetupIntent; false when data is not one.
     */
    fun onSetupResult(requestCode: Int, data: Intent?, callback: ApiResultCallback<SetupIntentResult>): Boolean {
        if (requestCode != SETUP_REQUEST_CODE || data == null) return false
        val clientSecret = data.getStringExtra(PaymentAuthActivity.EXTRA_CLIENT_SECRET) ?: return false
        val status = when (data.getStringExtra(PaymentAuthActivity.EXTRA_OUTCOME)) {
            PaymentAuthActivity.OUTCOME_APPROVED -> confirmedSetupStatus
            PaymentAuthActivity.OUTCOME_INVALID_CARD -> {
                callback.onError(IllegalArgumentException(data.getStringExtra(PaymentAuthActivity.EXTRA_ERROR)))
                return true
            }
            PaymentAuthActivity.OUTCOME_TIMED_OUT -> {
                callback.onError(timeoutError())
                return true
            }
            else -> StripeIntent.Status.RequiresPaymentMethod
        }
        val paymentMethodId = if (status == StripeIntent.Status.Succeeded) "pm_" + UUID.randomUUID().toString().replace("-", "").take(24) else null
        if (paymentMethodId != null) {
            try {
                reportAttachedCard(clientSecret, paymentMethodId, data)
            } catch (e: IOException) {
                callback.onError(APIConnectionException.create(e, API_BASE))
                return true
            }
        }
        callback.onSuccess(SetupIntentResult(SetupIntent(StripeIntent.idOf(clientSecret), clientSecret, status, paymentMethodId)))
        return true
    }

    /**
     * With the stub backend set (system property cytevex.stub), tells it that the card of a
     * succeeded setup intent is attached to the customer, as Stripe does server-side, so the
     * app's payment-method list shows it. Runs on the calling thread.
     */
    private fun reportAttachedCard(clientSecret: String, paymentMethodId: String, data: Intent) {
        val stub = System.getProperty(STUB_SETTING)?.trimEnd('/') ?: return
        val url = stub + "/" + API_BASE.removePrefix("https://") + "/v1/setup_intents/" + StripeIntent.idOf(clientSecret) + "/confirm"
        val body = FormBody.Builder()
            .add("client_secret", clientSecret)
            .add("payment_method", paymentMethodId)
            .add("card[last4]", data.getStringExtra(PaymentAuthActivity.EXTRA_CARD_LAST4).orEmpty())
            .add("card[exp_month]", data.getStringExtra(PaymentAuthActivity.EXTRA_CARD_EXP_MONTH).orEmpty())
            .add("card[exp_year]", data.getStringExtra(PaymentAuthActivity.EXTRA_CARD_EXP_YEAR).orEmpty())
            .add("card[brand]", data.getStringExtra(PaymentAuthActivity.EXTRA_CARD_BRAND).orEmpty())
            .build()
        OkHttpClient().newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("setup intent confirmation answered " + response.code())
        }
    }

    private fun timeoutError(): APIConnectionException =
        APIConnectionException.create(IOException("no answer from the card issuer for $packageName before the timeout"), API_BASE)

    companion object {
        const val PAYMENT_REQUEST_CODE: Int = 50000
        const val SETUP_REQUEST_CODE: Int = 50001
        private const val API_BASE = "https://api.stripe.com"
        private const val STUB_SETTING = "cytevex.stub"

        /**
         * Status of a payment intent whose authentication the user approved. Unpaid
         * (RequiresPaymentMethod) unless a test sets e.g. RequiresConfirmation.
         */
        @JvmStatic
        var authenticatedPaymentStatus: StripeIntent.Status = StripeIntent.Status.RequiresPaymentMethod

        /**
         * Status of a setup intent confirmed with a valid card. Declined (RequiresPaymentMethod)
         * unless a test sets Succeeded.
         */
        @JvmStatic
        var confirmedSetupStatus: StripeIntent.Status = StripeIntent.Status.RequiresPaymentMethod
    }
}
