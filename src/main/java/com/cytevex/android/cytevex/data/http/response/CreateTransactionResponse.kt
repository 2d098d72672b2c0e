/*
 * Reply after creating a transaction: its id, nested order, amount, payment status, and a payment
 * validation secret that may be null.
 */
package com.cytevex.android.cytevex.data.http.response

import com.google.gson.annotations.SerializedName

class CreateTransactionResponse(
    val id: String,
    val order: CreateTransactionOrder,
    val amount:Int,
    @SerializedName("payment_status")
    val paymentStatus:String,
    @SerializedName("payment_validation_secret")
    val paymentValidationSecret:String?
)
