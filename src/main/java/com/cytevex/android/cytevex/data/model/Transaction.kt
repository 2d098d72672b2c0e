/*
 * Holds one payment transaction as mapped from JSON by Gson, using SerializedName where the JSON
 * keys differ from the property names. Unlike the other models it is not Parcelable.
 */
package com.cytevex.android.cytevex.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * As a data class it gets equals, hashCode, toString and copy built from all twelve properties.
 */
data class Transaction(var sid: String,
                       @SerializedName("psp_id") var pspId: String,
                       var amount: Int,
                       var captured: Boolean,
                       var currency: String?,
                       @SerializedName("created_at") var createdAt: Date,
                       @SerializedName("updated_at") var updatedAt: Date,
                       @SerializedName("amount_refunded") var amountRefunded: Int,
                       @SerializedName("encounter_id") var encounterId: String,
                       var patient: TransactionPatient,
                       var confirmed: Boolean,
                       @SerializedName("stripe_client_secret") var stripeClientSecret: String)
