/*
 * Reply to a setup intent request: customer id, client secret, payment status and validation
 * secret, plus an authorized flag that defaults to false in the constructor.
 */
package com.cytevex.android.cytevex.data.http.response

import com.google.gson.annotations.SerializedName

class SetUpIntentResponse(
    @SerializedName("customer_id")
    var customerId: String,
    @SerializedName("client_secret")
    var clientSecret: String,
    @SerializedName("payment_status")
    var payment_status: String,
    @SerializedName("payment_validation_secret")
    var payment_validation_secret: String,
    @SerializedName("authorized")
    var authorized: Boolean = false
)
