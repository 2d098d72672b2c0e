/*
 * A payment transaction on an order, with JSON keys mapped through SerializedName and Parcelable
 * support that Order uses for each element of its transactions list. writeToParcel emits id,
 * order, amount, status, validation secret and payment method id, and createFromParcel reads them
 * in that same order. No count or presence prefix is written, so the surrounding Order stream
 * relies on this exact field sequence.
 */
package com.cytevex.android.cytevex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OrderTransaction(
    var id: String,
    var order: String,
    var amount: Int,
    @SerializedName("payment_status") var paymentStatus: String,
    @SerializedName("payment_validation_secret") var paymentValidationSecret: String?,
    @SerializedName("stripe_payment_method_id") var stripePaymentMethodId: String?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(order)
        out.writeInt(amount)
        out.writeString(paymentStatus)
        // writeString accepts null, so the nullable secret and payment method id can round-trip as
        // null.
        out.writeString(paymentValidationSecret)
        out.writeString(stripePaymentMethodId)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OrderTransaction> = object : Parcelable.Creator<OrderTransaction> {
            override fun createFromParcel(source: Parcel): OrderTransaction =
                OrderTransaction(
                        source.readString(),
                        source.readString(),
                        source.readInt(),
                        source.readString(),
                        source.readString(),
                        source.readString()
                )
            override fun newArray(size: Int): Array<OrderTransaction?> = arrayOfNulls(size)
        }
    }
}
