// Stand-in for Stripe's com.stripe.android.model.PaymentIntent (Stripe SDK not on the class path).
package com.stripe.android.model

data class PaymentIntent(
    override val id: String,
    override val clientSecret: String,
    override val status: StripeIntent.Status?
) : StripeIntent
