// Stand-in for Stripe's com.stripe.android.model.SetupIntent (Stripe SDK not on the class path).
package com.stripe.android.model

data class SetupIntent(
    override val id: String,
    override val clientSecret: String,
    override val status: StripeIntent.Status?,
    /** Id of the card's payment method once the setup has succeeded, else null. */
    val paymentMethodId: String?
) : StripeIntent
