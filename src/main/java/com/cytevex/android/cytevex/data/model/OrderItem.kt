/*
 * A single order line with a product name and an integer unit price (JSON key unit_price),
 * parcelable so it can travel inside an Order's parcel. Its fields are written and read back as a
 * string, then an int, and Order calls these methods directly for each element.
 */
package com.cytevex.android.cytevex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OrderItem(
    var product: String,
    @SerializedName("unit_price") var unitPrice: Int
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(product)
        out.writeInt(unitPrice)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OrderItem> = object : Parcelable.Creator<OrderItem> {
            override fun createFromParcel(source: Parcel): OrderItem =
                OrderItem(
                        source.readString(),
                        source.readInt()
                )
            override fun newArray(size: Int): Array<OrderItem?> = arrayOfNulls(size)
        }
    }
}
