package com.stripe.android.exception

/**
 * Base of the Stripe client's failures (here: APIConnectionException); message and cause as given.
 */
abstract class StripeException(
        message: String? = null,
        cause: Throwable? = null
) : Exception(message, cause)
