/*
 * Groups the slot lists that the JSON returns under remote, medical_office and home, and writes
 * them into a Parcel. Each list becomes a presence flag, then a count, then each Slot's own fields
 * inline, and createFromParcel reads the three blocks back in the same order.
 */
package com.cytevex.android.cytevex.data.http.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SlotParent(
    @SerializedName("remote") val remoteSlot: List<Slot>?,
    @SerializedName("medical_office") val officeSlot: List<Slot>?,
    @SerializedName("home") val homeSlot: List<Slot>?): Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Each list is written as 0 if null, otherwise as 1, its size and its slots. For example, a
     * null remote list, an empty office list and two home slots give 0, 1, 0, 1, 2, then both
     * slots' fields, so null and empty stay distinct.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (remoteSlot == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(remoteSlot.size)
            for (slot in remoteSlot) {
                // Slots are written with no class header, which is why the reader calls
                // Slot.CREATOR directly.
                slot.writeToParcel(out, flags)
            }
        }
        if (officeSlot == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(officeSlot.size)
            for (slot in officeSlot) {
                slot.writeToParcel(out, flags)
            }
        }
        if (homeSlot == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(homeSlot.size)
            for (slot in homeSlot) {
                slot.writeToParcel(out, flags)
            }
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<SlotParent> = object : Parcelable.Creator<SlotParent> {

            // The named arguments are evaluated top to bottom, so remote, office, home here must
            // match writeToParcel, or later lists would read the wrong ints.
            override fun createFromParcel(parcel: Parcel): SlotParent {
                return SlotParent(
                    remoteSlot = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val count = parcel.readInt()
                        // map reads the parcel sequentially, one Slot per index, so it consumes
                        // exactly count slots.
                        ArrayList((0 until count).map { Slot.CREATOR.createFromParcel(parcel) })
                    },
                    officeSlot = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val count = parcel.readInt()
                        ArrayList((0 until count).map { Slot.CREATOR.createFromParcel(parcel) })
                    },
                    homeSlot = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val count = parcel.readInt()
                        ArrayList((0 until count).map { Slot.CREATOR.createFromParcel(parcel) })
                    })
            }

            override fun newArray(size: Int): Array<SlotParent?> {
                return arrayOfNulls(size)
            }
        }
    }

}
