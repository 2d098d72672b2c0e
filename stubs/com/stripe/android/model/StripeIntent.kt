// Stand-in for Stripe's com.stripe.android.model.StripeIntent (Stripe SDK not on the class path).
package com.stripe.android.model

/**
 * What payment and setup intents have in common.
 */
interface StripeIntent {
    val id: String
    val clientSecret: String
    val status: Status?

    enum class Status(val code: String) {
        Canceled("canceled"),
        Processing("processing"),
        RequiresAction("requires_action"),
        RequiresConfirmation("requires_confirmation"),
        RequiresPaymentMethod("requires_payment_method"),
        Succeeded("succeeded"),
        RequiresCapture("requires_capture");

        companion object {
            fun fromCode(code: String?): Status? = values().firstOrNull { it.code == code }
        }
    }

    companion object {
        /**
         * A client secret reads "<id>_secret_<secret>"; the part before "_secret_" is the intent id.
         */
        internal fun idOf(clientSecret: String): String = clientSecret.substringBefore("_secret_")
    }
}
