// Stand-in for Stripe's com.stripe.android.model.ConfirmSetupIntentParams (Stripe SDK not on the class path).
package com.stripe.android.model

/**
 * Asks to confirm the setup intent of clientSecret with new card details or a saved payment method.
 */
class ConfirmSetupIntentParams private constructor(
    val clientSecret: String,
    val paymentMethodCreateParams: PaymentMethodCreateParams?,
    val paymentMethodId: String?
) {
    companion object {
        @JvmStatic
        fun create(paymentMethodCreateParams: PaymentMethodCreateParams, clientSecret: String): ConfirmSetupIntentParams =
            ConfirmSetupIntentParams(clientSecret, paymentMethodCreateParams, null)

        @JvmStatic
        fun create(paymentMethodId: String, clientSecret: String): ConfirmSetupIntentParams =
            ConfirmSetupIntentParams(clientSecret, null, paymentMethodId)
    }
}
