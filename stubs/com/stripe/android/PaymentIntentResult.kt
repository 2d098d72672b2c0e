// Stand-in for Stripe's com.stripe.android.PaymentIntentResult (Stripe SDK not on the class path).
package com.stripe.android

import com.stripe.android.model.PaymentIntent

/**
 * The payment intent as it stands after the authentication step.
 */
class PaymentIntentResult(val intent: PaymentIntent)
