// Stand-in for Stripe's com.stripe.android.ApiResultCallback (Stripe SDK not on the class path).
package com.stripe.android

/**
 * Receives the outcome of a Stripe call.
 */
interface ApiResultCallback<in ResultType> {
    fun onSuccess(result: ResultType)

    fun onError(e: Exception)
}
