/*
 * Pairs a prescription id with an optional status, taken from JSON, and lets it travel as a
 * Parcelable with the two strings written and read in the same order.
 */
package com.cytevex.android.cytevex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Prescription(@SerializedName("id") var id: String,
                   @SerializedName("status") var status: String?): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only id and status are stored, so createFromParcel must read exactly these two strings in
     * this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Prescription> = object : Parcelable.Creator<Prescription> {
            override fun createFromParcel(parcel: Parcel): Prescription {
                val id = parcel.readString()
                val status = parcel.readString()
                return Prescription(id, status)
            }

            override fun newArray(size: Int): Array<Prescription?> {
                return arrayOfNulls(size)
            }
        }
    }
}
