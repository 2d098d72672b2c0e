/*
 * Holds one time window as start and end Dates, read by Gson from the JSON keys start, end,
 * channel, duration and min_duration, plus a nullable selectedTimeForSlot. Slot is Parcelable so
 * it can travel in a Parcel, and writeToParcel and CREATOR must keep the same field order.
 */
package com.cytevex.android.cytevex.data.http.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

class Slot(
    @SerializedName("start") val startTime: Date,
    @SerializedName("end") val endTime: Date,
    @SerializedName("channel") val channel: String?,
    @SerializedName("duration") var duration: Int,
    @SerializedName("min_duration") var minDuration: Int,
    var selectedTimeForSlot: Date?): Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The field order here is the parcel format, and createFromParcel reads the same six values
     * back in exactly this order, so adding or reordering a field means changing both methods.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(startTime)
        out.writeSerializable(endTime)
        out.writeString(channel)
        out.writeInt(duration)
        out.writeInt(minDuration)
        out.writeSerializable(selectedTimeForSlot)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Slot> = object : Parcelable.Creator<Slot> {

            // The non-null casts throw if a start or end Date comes back null, while
            // selectedTimeForSlot uses a nullable cast because a null written by writeSerializable
            // reads back as null.
            override fun createFromParcel(parcel: Parcel): Slot {
                return Slot(
                    startTime = parcel.readSerializable() as Date,
                    endTime = parcel.readSerializable() as Date,
                    channel = parcel.readString(),
                    duration = parcel.readInt(),
                    minDuration = parcel.readInt(),
                    selectedTimeForSlot = parcel.readSerializable() as Date?)
            }

            override fun newArray(size: Int): Array<Slot?> {
                return arrayOfNulls(size)
            }
        }
    }

}
