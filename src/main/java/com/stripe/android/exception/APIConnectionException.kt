/*
 * Reports a failed connection as a StripeException. The companion factory builds the message from
 * an IOException and an optional base URL, and keeps the IOException as the cause.
 */
package com.stripe.android.exception

import java.io.IOException

/**
 * Failure to connect to Stripe's API.
 */
class APIConnectionException(
        message: String? = null,
        cause: Throwable? = null
) : StripeException(cause = cause, message = message) {

    companion object {
        internal fun create(
                e: IOException,
                baseUrl: String? = null
        ): APIConnectionException {
            // A null or blank baseUrl is dropped by filterNotNull, leaving just "Stripe"; a
            // baseUrl of "api" gives "Stripe (api)".
            val urlMessage = arrayOf(
                    "Stripe",
                    baseUrl.takeUnless { it.isNullOrBlank() }?.let { "($it)" }
            )
                    .filterNotNull()
                    .joinToString(" ")
            // The IOException's own message is put into the text, and the exception is kept as the
            // cause.
            return APIConnectionException(
                    message = "IOException during API request to $urlMessage: ${e.message}. " +
                            "Please check your internet connection and try again. " +
                            "If this problem persists, you should check Stripe's service " +
                            "status at https://twitter.com/stripestatus, or let us know at " +
                            "support@stripe.com.",
                    cause = e
            )
        }
    }
}
