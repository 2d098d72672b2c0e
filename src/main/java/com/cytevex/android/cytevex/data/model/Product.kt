/*
 * Describes a product with id, duration, price, name, channel and optional rules, mapped from JSON
 * and passed as a Parcelable. writeToParcel and createFromParcel use the same field order.
 */
package com.cytevex.android.cytevex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Product(val id: String,
              val duration: Int,
              @SerializedName("unit_price") val price: Int,
              val name: String,
              val channel: String,
              var rules: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(duration)
        out.writeInt(price)
        out.writeString(name)
        out.writeString(channel)
        out.writeString(rules)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = object : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {
                // The arguments are read in write order: id, duration, price, name, channel,
                // rules. Swapping the two ints would silently exchange duration and price.
                return Product(
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }
    }
}
