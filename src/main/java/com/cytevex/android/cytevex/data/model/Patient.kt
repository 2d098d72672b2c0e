/*
 * Holds a patient's profile, filled from JSON through Gson using the SerializedName keys, and lets
 * it travel between Android components as a Parcelable. writeToParcel puts the fields into the
 * Parcel in a fixed order, and CREATOR.createFromParcel reads them back in exactly that order, so
 * the two must always be edited together. The relatives and children lists hold further Patient
 * objects, each written and read recursively with a presence flag and a count, so a whole family
 * tree round-trips. Booleans travel as ints.
 */
package com.cytevex.android.cytevex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * timezone, picture, relatives, children and the two consent flags are var with defaults, so a
 * caller may leave them out or reassign them later; the rest are fixed at construction.
 */
class Patient(val id: String,
              @SerializedName("first_name") val firstName: String,
              @SerializedName("last_name") val lastName: String,
              val status: String?,
              val email: String,
              val phone: String,
              val height: String?,
              val weight: String?,
              @SerializedName("blood_group") val bloodGroup: String?,
              val gender: String?,
              @SerializedName("birth_date") val birthDate: Date,
              val ssn: String?,
              var timezone: String? = null,
              @SerializedName("picture") var picture: String? = "",
              @SerializedName("relatives") var relatives: ArrayList<Patient>? = null,
              @SerializedName("children") var children: ArrayList<Patient>? = null,
              @SerializedName("accept_email_communication") var acceptEmailCommunication: Boolean = false,
              @SerializedName("accept_sms_communication") var accept_sms_communication: Boolean = false) : Parcelable {

    /**
     * Returns 0 because the parceled content holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(status)
        out.writeString(email)
        out.writeString(phone)
        out.writeString(height)
        out.writeString(weight)
        out.writeString(bloodGroup)
        out.writeString(gender)
        // The Date goes in as a Serializable, and createFromParcel reads it back with
        // readSerializable and a cast to Date.
        out.writeSerializable(birthDate)
        out.writeString(ssn)
        out.writeString(timezone)
        out.writeString(picture)

        // A leading 0 or 1 keeps a null list apart from an empty one; for example, two relatives
        // write 1, then 2, then two full patient records.
        if (relatives == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(relatives!!.size)
            for (relative in relatives!!)
                // Each relative writes its own relatives and children too, so the written data
                // grows with the depth of the tree.
                relative.writeToParcel(out, flags)
        }

        if (children == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(children!!.size)
            for (child in children!!)
                child.writeToParcel(out, flags)
        }

        // Written as 1 or 0 to match the nonzero test used when reading.
        out.writeInt(if (acceptEmailCommunication) 1 else 0)
        out.writeInt(if (accept_sms_communication) 1 else 0)
    }

    fun getNameOfPatient(): String {

        // Needs both names non-empty, otherwise returns email: "Ann" and "Lee" become "Ann Lee".
        return if (firstName.isNotEmpty() && lastName.isNotEmpty()) {
            "$firstName $lastName"
        } else {
            email
        }

    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Patient> = object : Parcelable.Creator<Patient> {
            override fun createFromParcel(parcel: Parcel): Patient {
                // Reads must follow the write order field for field, because one value read out of
                // place shifts every value after it.
                val id = parcel.readString()
                val firstName = parcel.readString()
                val lastName = parcel.readString()
                val status = parcel.readString()
                val email = parcel.readString()
                val phone = parcel.readString()
                val height = parcel.readString()
                val weight = parcel.readString()
                val bloodGroup = parcel.readString()
                val gender = parcel.readString()
                val birthDate = parcel.readSerializable() as Date
                val ssn = parcel.readString()
                val timezone = parcel.readString()
                val picture = parcel.readString()

                // A flag of 0 gives null, and anything else is followed by a count, so flag 1 with
                // size 0 gives an empty list rather than null.
                val relatives: ArrayList<Patient>? =
                        if (parcel.readInt() == 0)
                            null
                        else {
                            val size = parcel.readInt()
                            val array = ArrayList<Patient>(size)
                            // The range 1..size runs size times and is empty when size is 0.
                            for (i in 1..size)
                                // The recursive call reads a whole nested record, including that
                                // record's own relatives and children, before the loop moves on.
                                array.add(Patient.CREATOR.createFromParcel(parcel))
                            array
                        }

                val children: ArrayList<Patient>? =
                        if (parcel.readInt() == 0)
                            null
                        else {
                            val size = parcel.readInt()
                            val array = ArrayList<Patient>(size)
                            for (i in 1..size)
                                array.add(Patient.CREATOR.createFromParcel(parcel))
                            array
                        }

                val acceptEmailCommunication = parcel.readInt() != 0
                val acceptSmsCommunication = parcel.readInt() != 0
                return Patient(id, firstName, lastName, status, email, phone, height, weight, bloodGroup, gender, birthDate,
                        ssn, timezone, picture, relatives, children, acceptEmailCommunication, acceptSmsCommunication)
            }

            override fun newArray(size: Int): Array<Patient?> {
                return arrayOfNulls(size)
            }
        }
    }
}
