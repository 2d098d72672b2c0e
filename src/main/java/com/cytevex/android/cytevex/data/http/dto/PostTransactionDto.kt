package com.cytevex.android.cytevex.data.http.dto

import com.google.gson.annotations.SerializedName as gd3

/**
 * Both identifiers are required, non-null and mutable, and no format is checked here.
 */
data class PostTransactionDto(
    @gd3("order")
    var order: String,
    @gd3("stripePaymentMethodId")
    var stripePaymentMethodId: String
)
