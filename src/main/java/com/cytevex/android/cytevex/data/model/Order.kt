/*
 * Represents an order parsed from JSON, with payment_status and appointment_id mapped through
 * SerializedName, and lets it pass through Android Parcels. writeToParcel emits the fields in a
 * fixed order and encodes each nullable list as a presence int, then a count, then each element's
 * own parcel form. CREATOR.createFromParcel consumes exactly that sequence and rebuilds the lists.
 * Nested OrderItem and OrderTransaction write and read themselves, so their field order is part of
 * this stream too.
 */
package com.cytevex.android.cytevex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Order(
    var id: String?,
    var items: List<OrderItem>?,
    @SerializedName("payment_status") var paymentStatus: String,
    var transactions: List<OrderTransaction>?,
    var total: Int,
    var paid: Int,
    @SerializedName("appointment_id") var appointmentId: String?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // A leading 0 marks a null list and 1 a present one, so null and empty stay distinct: null
        // writes just 0, while an empty list writes 1 then 0.
        if (items == null) { out.writeInt(0) } else {
            out.writeInt(1)
            out.writeInt(items!!.size)
            items?.forEach { it.writeToParcel(out, flags) }
        }
        out.writeString(paymentStatus)
        if (transactions == null) { out.writeInt(0) } else {
            out.writeInt(1)
            out.writeInt(transactions!!.size)
            transactions?.forEach { it.writeToParcel(out, flags) }
        }
        out.writeInt(total)
        out.writeInt(paid)
        out.writeString(appointmentId)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Order> = object : Parcelable.Creator<Order> {
            override fun createFromParcel(source: Parcel): Order {
                var items: ArrayList<OrderItem>? = null
                var transactions: ArrayList<OrderTransaction>? = null
                val id = source.readString()
                // Mirrors the items flag: 0 leaves items null; otherwise it reads the count and
                // that many OrderItem records, e.g. 1, 2, then two items.
                if (source.readInt() != 0) {
                    val sizeofItems = source.readInt()
                    items = ArrayList(sizeofItems)
                    for (i in 0 until sizeofItems) {
                        items.add(OrderItem.CREATOR.createFromParcel(source))
                    }
                }
                // This read must sit between the two lists because writeToParcel writes
                // paymentStatus there.
                val paymentStatus = source.readString()
                if (source.readInt() != 0) {
                    val sizeofTransactions = source.readInt()
                    transactions = ArrayList(sizeofTransactions)
                    for (i in 0 until sizeofTransactions) {
                        transactions.add(OrderTransaction.CREATOR.createFromParcel(source))
                    }
                }
                // total and paid come last, before appointmentId, matching the write order
                // exactly.
                val total = source.readInt()
                val paid = source.readInt()
                val appointmentId = source.readString()
                return Order(id, items, paymentStatus, transactions, total, paid, appointmentId)
            }
            override fun newArray(size: Int): Array<Order?> = arrayOfNulls(size)
        }
    }
}
