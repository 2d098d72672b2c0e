/*
 * Holds one claim id and parcels it as a single string, so EncounterResponse can nest claims
 * inside its own parcel.
 */
package com.cytevex.android.cytevex.data.model

import android.os.Parcel
import android.os.Parcelable

data class Claim (
    val id: String
) : Parcelable {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Claim> {
            // The !! assertion throws if the parcel holds a null string here.
            override fun createFromParcel(source: Parcel): Claim = Claim(source.readString()!!)
            override fun newArray(size: Int): Array<Claim?> = arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(id)}
}
