/*
 * Holds the practitioner side of an appointment as mapped from JSON, with helpers that format the
 * name, the initials and the specialty list for display. It is a Parcelable whose writeToParcel
 * and createFromParcel handle fields in one fixed order, writing nested Speciality values inline
 * after presence markers. Appointment writes this object inside its own parcel, so changing the
 * order on only one side corrupts every field read after it.
 */
package com.cytevex.android.cytevex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AppontementPractitioner (
    var id: String,
    @SerializedName("first_name")
    var firstname: String = "",
    @SerializedName("last_name")
    var lastname: String = "",
    var status: String?,
    @SerializedName("accept_payment")
    var acceptPayment: Boolean = true,
    @SerializedName("practice_phone")
    var practicePhone: String? = "",
    @SerializedName("civility")
    var civility: String? = "",
    @SerializedName("rpps")
    var rpps: String? = "",
    @SerializedName("practice_address")
    var practiceAddress: String? = "",
    @SerializedName("practice_zip_code")
    var practiceZipCode: String? = "",
    @SerializedName("practice_city")
    var practiceCity: String? = "",
    @SerializedName("practice_country")
    var practiceCountry: String? = "",
    @SerializedName("main_specialty")
    var mainSpecialty: Speciality?,
    @SerializedName("specialties")
    var specialties: MutableList<Speciality>?,
    @SerializedName("picture")
    var picture: String? = ""
) : Parcelable {

    /**
     * capitalize upper-cases only the first character of each name, so "marie" and "curie" give
     * "Marie Curie". With an empty firstname the joining space remains, as in " Curie", and with
     * both names empty the result is an empty string.
     */
    fun getNameOfPractitioner(): String{
        val name = when {
            !firstname.isNullOrEmpty() -> firstname.capitalize()
            else -> ""
        }
        return when {
            !lastname.isNullOrEmpty() -> name + " " + lastname.capitalize()
            else -> name
        }
    }

    /**
     * Takes the first character of every space-separated word in both names without changing case;
     * repeated spaces produce empty parts, which are skipped. For example, "jean  paul" and
     * "martin" give "jpm".
     */
    fun getInitial(): String {
        var initials = ""
        if (!this.firstname.isNullOrEmpty()) {
            val firstnames = this.firstname.split(" ")
            firstnames.forEach{
                if(it.isNotEmpty()) initials += it[0]
            }
        }
        if (!this.lastname.isNullOrEmpty()) {
            val lastnames = this.lastname.split(" ")
            lastnames.forEach{
                if(it.isNotEmpty()) initials += it[0]
            }
        }
        return initials
    }

    /**
     * Starts from the main specialty's name, then appends each listed specialty whose id differs
     * from the main one, separated by commas. With main Cardiology (id 1) and a list of Cardiology
     * (1) and Dermatology (2), the result is "Cardiology, Dermatology". With no main specialty,
     * only the listed names are joined.
     */
    fun getSkillList(): String{
        var list = when {
            this.mainSpecialty != null -> mainSpecialty?.name
            else -> ""
        }
        if(this.specialties != null && this.specialties!!.isNotEmpty()){
            specialties?.forEach{
                if(it.id != mainSpecialty?.id) list += (if (list.isNullOrEmpty()) "" else ", ") + it.name
            }
        }
        return list ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(firstname)
        parcel.writeString(lastname)
        parcel.writeString(status)
        parcel.writeInt(if(acceptPayment) 1 else 0)
        parcel.writeString(practicePhone)
        parcel.writeString(civility)
        parcel.writeString(rpps)
        parcel.writeString(practiceAddress)
        parcel.writeString(practiceZipCode)
        parcel.writeString(practiceCity)
        parcel.writeString(practiceCountry)
        // Each is written as a 0/1 presence marker and then the value; specialties also write
        // their size before the elements, which matches the reads in createFromParcel.
        mainSpecialty.run{ if (this == null) { parcel.writeInt(0) } else { parcel.writeInt(1); this.writeToParcel(parcel, flags) } }
        specialties.run{ if (this == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeInt(this.size) ;this.forEach { speciality -> speciality.writeToParcel(parcel, flags) } }}
        parcel.writeString(picture)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppontementPractitioner> {
        override fun createFromParcel(parcel: Parcel): AppontementPractitioner {
            // Arguments follow the constructor order, which is also the write order; the boolean
            // and the specialty fields decode the markers written by writeToParcel.
            return AppontementPractitioner(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().run{ this != 0 },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().run{ if (this == 0) { null } else { Speciality.CREATOR.createFromParcel(parcel) } },
                parcel.readInt().run{ if (this == 0) { null } else { val list = mutableListOf<Speciality>()
                    repeat(parcel.readInt()) {
                        list.add(Speciality.CREATOR.createFromParcel(parcel))
                    }
                    list
                } },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AppontementPractitioner?> {
            return arrayOfNulls(size)
        }
    }
}
