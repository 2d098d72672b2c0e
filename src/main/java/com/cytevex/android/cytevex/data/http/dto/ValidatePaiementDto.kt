package com.cytevex.android.cytevex.data.http.dto

import com.google.gson.annotations.SerializedName as gd3

/**
 * Carries only the Stripe payment method id, which is required and non-null.
 */
data class ValidatePaiementDto(
    @field:gd3("stripe_payment_method_id") var stripePaymentMethodId: String
)
