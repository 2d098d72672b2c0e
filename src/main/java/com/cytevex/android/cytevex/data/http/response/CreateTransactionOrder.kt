/*
 * Order summary inside a transaction reply; id may be null, and the status comes from
 * payment_status.
 */
package com.cytevex.android.cytevex.data.http.response

import com.google.gson.annotations.SerializedName

class CreateTransactionOrder(
    val id:String?,
    @SerializedName("payment_status")
    val paymentStatus:String,
    val total:Int,
    val paid:Int
)
