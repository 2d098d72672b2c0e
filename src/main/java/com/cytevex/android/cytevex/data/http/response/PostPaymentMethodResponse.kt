/*
 * Reads payment_validation_secret into stripeClientSecret, which may be null.
 */
package com.cytevex.android.cytevex.data.http.response

import com.google.gson.annotations.SerializedName

class PostPaymentMethodResponse(

    @SerializedName("payment_validation_secret")
    var stripeClientSecret: String?


)
