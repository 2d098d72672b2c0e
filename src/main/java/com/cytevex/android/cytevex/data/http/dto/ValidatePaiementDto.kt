/*
 * Wraps a single Stripe payment method id, serialized by Gson as stripe_payment_method_id.
 */
package com.cytevex.android.cytevex.data.http.dto

import com.google.gson.annotations.SerializedName

data class ValidatePaiementDto(
    @field:SerializedName("stripe_payment_method_id") var stripePaymentMethodId: String
)
