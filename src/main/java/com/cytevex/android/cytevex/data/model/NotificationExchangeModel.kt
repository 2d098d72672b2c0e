/*
 * Carries an appointment UUID and an encounter UUID between Android components as a Parcelable,
 * both defaulting to empty strings. writeToParcel writes the two strings and CREATOR reads them
 * back in the same order, so the two sequences must stay aligned.
 */
package com.cytevex.android.cytevex.data.model

import android.os.Parcel
import android.os.Parcelable

class NotificationExchangeModel(
        var appointmentUUID: String = "",
        var encounterUUID: String = "") : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(appointmentUUID)
        out.writeString(encounterUUID)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NotificationExchangeModel> = object : Parcelable.Creator<NotificationExchangeModel> {
            // The first read fills appointmentUUID and the second fills encounterUUID, mirroring
            // writeToParcel.
            override fun createFromParcel(source: Parcel): NotificationExchangeModel = NotificationExchangeModel(
                    source.readString(),
                    source.readString()
            )
            override fun newArray(size: Int): Array<NotificationExchangeModel?> = arrayOfNulls(size)
        }
    }
}
