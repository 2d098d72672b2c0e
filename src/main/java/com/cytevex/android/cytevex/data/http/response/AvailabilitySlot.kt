/*
 * Pairs a date string with its slots, and adds a nullable Date that has no JSON key annotation. It
 * implements Parcelable so the object can be passed between Android components.
 */
package com.cytevex.android.cytevex.data.http.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

class AvailabilitySlot(
    @SerializedName("date")
    var dateAsString:String,
    var dateNotString: Date?,
    @SerializedName("slots")
    var slots: SlotParent
): Parcelable {

    /**
     * Write order must match createFromParcel: the string first, then the nullable Date as a
     * Serializable, then the SlotParent fields written inline by its own writeToParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(dateAsString)
        dest.writeSerializable(dateNotString)
        slots.writeToParcel(dest,flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AvailabilitySlot> {
        override fun createFromParcel(parcel: Parcel): AvailabilitySlot {
            // Reads back in the written order; readString()!! throws if a null string was written.
            return AvailabilitySlot(
                parcel.readString()!!,
                parcel.readSerializable() as Date?,
                SlotParent.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<AvailabilitySlot?> {
            return arrayOfNulls(size)
        }
    }



}
