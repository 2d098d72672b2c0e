/*
 * Models a person record with optional nested relatives, mapped to snake_case JSON keys for Gson
 * and passable between Android components as a Parcelable. writeToParcel flattens the fields in a
 * fixed order, and CREATOR.createFromParcel reads them back in that same order, so adding,
 * removing or reordering a field means changing both sides together. Nullable Ints and the
 * relatives list each carry a 0/1 presence flag first.
 */
package com.cytevex.android.cytevex.data.http.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PostFriendsDto(
    val id: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    val status: String,
    val email: String,
    val phone: String,
    val height: Int?,
    val weight: Int?,
    @SerializedName("blood_group")
    val bloodGroup: String?,
    val gender: String?,
    @SerializedName("birth_date")
    val birthDate: String,
    val ssn: String?,
    var timezone: String? = null,
    @SerializedName("picture")
    var picture: String? = "",
    @SerializedName("relatives")
    var relatives: ArrayList<PostFriendsDto>? = null,
    @SerializedName("accept_email_communication")
    var acceptEmailCommunication: Boolean = false,
    @SerializedName("accept_sms_communication")
    var accept_sms_communication: Boolean = false
) : Parcelable {

    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(status)
        dest.writeString(email)
        dest.writeString(phone)
        // A null height writes a single 0, while height 180 writes 1 and then 180; the reader
        // checks the flag first and mirrors this.
        if (height == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(height)
        }
        if (weight == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(weight)
        }
        dest.writeString(bloodGroup)
        dest.writeString(gender)
        dest.writeString(birthDate)
        dest.writeString(ssn)
        dest.writeString(timezone)
        dest.writeString(picture)
        // Relatives are written as flag 1, the list size, then each child's full record in this
        // same format; two children write 1, 2 and two nested records.
        if (relatives == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(relatives!!.size)
            for (i in relatives!!) i.writeToParcel(dest, flags)
        }
        // Booleans are stored as ints, 1 for true and 0 for false.
        dest.writeInt(if (acceptEmailCommunication) 1 else 0)
        dest.writeInt(if (accept_sms_communication) 1 else 0)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable lookup
         * expects it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostFriendsDto> {
            override fun createFromParcel(parcel: Parcel): PostFriendsDto {
                // Kotlin evaluates arguments left to right, so each read lines up with the field
                // written at the same step; fields written from non-null properties are read back
                // with !!.
                return PostFriendsDto(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else {
                        // Reads the child count, then rebuilds each child by recursing into this
                        // same creator.
                        val size = parcel.readInt()
                        arrayListOf<PostFriendsDto>().apply {
                            for (i in 0 until size) add(createFromParcel(parcel))
                        }
                    },
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PostFriendsDto?> = arrayOfNulls(size)
        }
    }
}
