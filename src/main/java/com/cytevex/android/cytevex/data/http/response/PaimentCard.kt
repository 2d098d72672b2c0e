/*
 * Describes a saved payment card by id, brand, last four digits and expiry month and year, each
 * mapped from its JSON key. It is Parcelable so cards can be passed between components, and it
 * picks a drawable icon from the brand. writeToParcel and createFromParcel must handle the five
 * strings in the same order.
 */
package com.cytevex.android.cytevex.data.http.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cytevex.android.cytevex.R

data class PaimentCard(
    @SerializedName("id")
    val id:String,
    @SerializedName("brand")
    val brand:String,
    @SerializedName("last4")
    val last4:String,
    @SerializedName("exp_month")
    val expMonth:String,
    @SerializedName("exp_year")
    val expYear:String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(brand)
        dest.writeString(last4)
        dest.writeString(expMonth)
        dest.writeString(expYear)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Brand matching is case-sensitive and only knows "visa" and "MasterCard"; for example "Visa"
     * or "mastercard" falls back to card_cb.
     */
    fun getIconId() : Int{
        if ("visa".equals(brand)) return R.drawable.ic_picto_visa
        else if ("MasterCard".equals(brand)) return R.drawable.ic_picto_mastercard
        else return R.drawable.card_cb
    }

    companion object CREATOR : Parcelable.Creator<PaimentCard> {
        /**
         * Reads the five strings in the order writeToParcel wrote them; each readString()!! throws
         * if a null was written.
         */
        override fun createFromParcel(parcel: Parcel): PaimentCard {
            return PaimentCard(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PaimentCard?> {
            return arrayOfNulls(size)
        }
    }
}
