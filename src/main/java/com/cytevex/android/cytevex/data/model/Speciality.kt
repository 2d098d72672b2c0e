/*
 * Pairs a speciality id and name with three display flags and carries all five values as a
 * Parcelable. The flags are written as 1 or 0 and read back as nonzero-means-true, in matching
 * order.
 */
package com.cytevex.android.cytevex.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The three flags default to false and are var, so a caller can set them after construction.
 */
class Speciality(val id: String,
                 val name: String,
                 var showHeaderSeparator: Boolean = false,
                 var showFooterSeparator: Boolean = false,
                 var isSpecialTitle: Boolean = false) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // Each flag becomes 1 for true and 0 for false.
        out.writeInt(if (showHeaderSeparator) 1 else 0)
        out.writeInt(if (showFooterSeparator) 1 else 0)
        out.writeInt(if (isSpecialTitle) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Speciality> = object : Parcelable.Creator<Speciality> {
            override fun createFromParcel(parcel: Parcel): Speciality {
                // The three nonzero tests are evaluated in argument order, matching the header,
                // footer and special-title order of the writes.
                return Speciality(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Speciality?> {
                return arrayOfNulls(size)
            }
        }
    }
}
