/*
 * Describes one encounter's flags and payment status, filled from JSON by Gson through the
 * SerializedName keys, and parcels itself field by field. writeToParcel and CREATOR must use the
 * same order: id, three booleans, payment status, then the authorized flag.
 */
package com.cytevex.android.cytevex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Encounter (
    val id: String,
    @SerializedName("has_prescription")
    val hasPrescription: Boolean,
    @SerializedName("has_report")
    val hasReport: Boolean,
    @SerializedName("has_claim")
    val hasClaim: Boolean,
    @SerializedName("payment_status")
    val paymentStatus: String?,
    @SerializedName("is_authorized")
    val authorized: Boolean
) : Parcelable {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Encounter> {
            // Booleans come back from ints, with nonzero meaning true, matching the 1 or 0 that
            // writeToParcel writes.
            override fun createFromParcel(source: Parcel): Encounter = Encounter(
                source.readString()!!,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString(),
                source.readInt() != 0)
            override fun newArray(size: Int): Array<Encounter?> = arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(if (hasPrescription) 1 else 0)
        dest.writeInt(if (hasReport) 1 else 0)
        dest.writeInt(if (hasClaim) 1 else 0)
        // paymentStatus may be null; writeString accepts null and readString returns it as null.
        dest.writeString(paymentStatus)
        dest.writeInt(if (authorized) 1 else 0)
    }
}
