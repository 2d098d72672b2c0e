/*
 * Holds order and payment-method strings; SerializedName pins the JSON keys to these exact names
 * even if the properties are renamed.
 */
package com.cytevex.android.cytevex.data.http.dto

import com.google.gson.annotations.SerializedName

data class PostTransactionDto(
    @SerializedName("order")
    var order: String,
    @SerializedName("stripePaymentMethodId")
    var stripePaymentMethodId: String
)
