/*
 * Holds the patient side of an appointment as mapped from JSON and carries it through a Parcel as
 * eight strings. writeToParcel and createFromParcel must keep the same field order, because
 * Appointment embeds this object inline in its own parcel.
 */
package com.cytevex.android.cytevex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AppontementPatient(
    var id: String,
    @SerializedName("first_name")
    var firstname: String?,
    @SerializedName("last_name")
    var lastname: String?,
    var status: String?,
    var email: String?,
    var phone: String?,
    var height: String?,
    var weight: String?
) : Parcelable {

    /**
     * Returns "first last" only when both names are non-empty. Otherwise it falls back to the
     * email, or to an empty string if the email is null. For example, firstname "Ana" with a null
     * lastname yields the email.
     */
    fun getNameOfPatient(): String{
        if(!lastname.isNullOrEmpty() && !firstname.isNullOrEmpty()){
            return (firstname + " " + lastname)
        }
        return email ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(firstname)
        parcel.writeString(lastname)
        parcel.writeString(status)
        parcel.writeString(email)
        parcel.writeString(phone)
        parcel.writeString(height)
        parcel.writeString(weight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppontementPatient> {
        override fun createFromParcel(parcel: Parcel): AppontementPatient {
            return AppontementPatient(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AppontementPatient?> {
            return arrayOfNulls(size)
        }
    }
}
