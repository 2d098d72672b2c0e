/*
 * Holds one practitioner's profile, which Gson fills from JSON using the SerializedName keys and
 * which Android passes between components as a Parcelable. Read-only properties turn the raw name
 * and specialty fields into display strings. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in exactly the same order, and each nullable nested object, list or map is
 * preceded by a 0/1 presence flag and, for collections, a count. The four @Transient search-state
 * fields are skipped by Gson but still travel through the parcel. getFirstSlot picks the earliest
 * slot that has not yet ended from the first entry of slotList.
 */
package com.cytevex.android.cytevex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.cytevex.android.cytevex.data.http.response.Slot
import java.util.Calendar
import java.util.Date
import unnamed.Channel
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * for Gson to use. The company and banking strings default to empty text, while the other strings
 * default to null. The search fields keep UI state: the product index starts at -1 and the channel
 * index starts at 0.
 */
class Practitioner(
    var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("first_name") var firstname: String? = null,
    @SerializedName("last_name") var lastname: String? = null,
    var address: String? = null,
    var phone: String? = null,
    var email: String? = null,
    @SerializedName("zip_code") var zipcode: String? = null,
    var city: String? = null,
    var country: String? = null,
    var adeli: String? = null,
    var description: String? = null,
    var rpps: String? = null,
    @SerializedName("secured_email") var securedEmail: String? = null,
    @SerializedName("practice_address") var practiceAddress: String? = null,
    @SerializedName("practice_zip_code") var practiceZipcode: String? = null,
    @SerializedName("practice_city") var practiceCity: String? = null,
    @SerializedName("practice_phone") var practicePhone: String? = null,
    var civility: String? = null,
    @SerializedName("birth_date") var birthdate: String? = null,
    var searchable: Boolean = false,
    @SerializedName("claim_form_enabled") var claimFormEnabled: Boolean = false,
    var timezone: String? = null,
    @SerializedName("main_specialty") var mainSpecialty: Speciality? = null,
    @SerializedName("specialties") var specialties: List<Speciality>? = null,
    var products: List<Product>? = null,
    @SerializedName("uploaded_signature") var uploadedSignature: Boolean = false,
    @SerializedName("uploaded_legal_document") var uploadedLegalDocument: Boolean = false,
    var siren: String? = "",
    var iban: String? = "",
    @SerializedName("company_name") var companyName: String? = "",
    @SerializedName("company_address") var companyAddress: String? = "",
    @SerializedName("company_zip_code") var companyZipcode: String? = "",
    @SerializedName("company_city") var companyCity: String? = "",
    @SerializedName("card_payment_activated") var cardPaymentActivated: Boolean = false,
    @SerializedName("auto_confirm_appointment") var autoConfirmAppointment: Boolean = false,
    var restricted: Boolean = false,
    var beta: Boolean = false,
    @SerializedName("instant_encounters_enabled") var instantEncountersEnabled: Boolean = false,
    @SerializedName("slots") var slotList: Map<String, List<Slot>>? = null,
    @SerializedName("picture") var picture: String? = null,
    @Transient var searchCurrentProductIndex: Int = -1,
    @Transient var searchCurrentChannelIndex: Int = 0,
    @Transient var selectedSlot: Slot? = null,
    @Transient var searchSelectedDate: Calendar? = null
) : Parcelable {
    /**
     * @return Practitioner's initials
     */
    val initial: String
        get() {
            // Takes the first character of each space-separated word of the first name, then of
            // the last name, without changing case. For example, "Jean Paul" and "Martin" give
            // "JPM". Double spaces create empty pieces, and the isNotEmpty checks skip them.
            var initials = ""
            if (!firstname.isNullOrEmpty()) {
                for (firstName in firstname!!.split(" ")) {
                    if (firstName.isNotEmpty()) {
                        initials += firstName[0]
                    }
                }
            }
            // A null or empty last name adds nothing, so the result can be empty when both names
            // are missing.
            if (!lastname.isNullOrEmpty()) {
                for (lastName in lastname!!.split(" ")) {
                    if (lastName.isNotEmpty()) {
                        initials += lastName[0]
                    }
                }
            }
            return initials
        }

    /**
     * @return Practitioner's full name with title
     */
    val fullName: String
        get() {
            // The two parts are always joined by one space, and a non-empty title is placed in
            // front with another space. For example, "Dr", "Anne" and "Morel" give "Dr Anne
            // Morel".
            val fullname = "$firstname $lastname"
            return if (title.isNullOrEmpty()) {
                fullname
            } else {
                "$title $fullname"
            }
        }

    /**
     * @return the practitioner's main speciality name
     */
    val skill: String
        get() {
            // Returns empty text rather than null, so callers can show the value directly.
            if (mainSpecialty == null) {
                return ""
            }
            return mainSpecialty!!.name
        }

    /**
     * @return the practitioner's skills (specialities concatenated)
     */
    val skillList: String
        get() {
            // Starts with the main specialty's name, then appends every other specialty whose id
            // differs from the main one. The ", " separator is added only once the text is
            // non-empty, so no comma leads the result when there is no main specialty.
            var list = ""
            if (mainSpecialty != null) {
                list = mainSpecialty!!.name
            }
            if (!specialties.isNullOrEmpty()) {
                // A list with main Cardiology (id 1) and entries [1 Cardiology, 2 Sport] yields
                // "Cardiology, Sport". When mainSpecialty is null, the ids are compared against
                // null.
                specialties!!
                    .filter { it.id != mainSpecialty?.id }
                    .forEach { list += (if (list.isEmpty()) "" else ", ") + it.name }
            }
            return list
        }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Each write here must match, in position and type, the read of the same field in CREATOR.
    // Adding, removing or reordering a field on only one side shifts every later read.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(firstname)
        out.writeString(lastname)
        out.writeString(address)
        out.writeString(phone)
        out.writeString(email)
        out.writeString(zipcode)
        out.writeString(city)
        out.writeString(country)
        out.writeString(adeli)
        out.writeString(description)
        out.writeString(rpps)
        out.writeString(securedEmail)
        out.writeString(practiceAddress)
        out.writeString(practiceZipcode)
        out.writeString(practiceCity)
        out.writeString(practicePhone)
        out.writeString(civility)
        out.writeString(birthdate)
        // Booleans are stored as ints: 1 for true and 0 for false. The reader treats any non-zero
        // value as true.
        out.writeInt(if (searchable) 1 else 0)
        out.writeInt(if (claimFormEnabled) 1 else 0)
        out.writeString(timezone)
        // A 0 flag means null and nothing follows. A 1 flag is followed by the object's own parcel
        // data.
        if (mainSpecialty == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            mainSpecialty!!.writeToParcel(out, flags)
        }
        if (specialties == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size follows the presence flag so the reader knows how many elements to read and
            // can size its ArrayList in advance.
            out.writeInt(specialties!!.size)
            for (speciality in specialties!!) {
                speciality.writeToParcel(out, flags)
            }
        }
        if (products == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(products!!.size)
            for (product in products!!) {
                product.writeToParcel(out, flags)
            }
        }
        out.writeInt(if (uploadedSignature) 1 else 0)
        out.writeInt(if (uploadedLegalDocument) 1 else 0)
        out.writeString(siren)
        out.writeString(iban)
        out.writeString(companyName)
        out.writeString(companyAddress)
        out.writeString(companyZipcode)
        out.writeString(companyCity)
        out.writeInt(if (cardPaymentActivated) 1 else 0)
        out.writeInt(if (autoConfirmAppointment) 1 else 0)
        out.writeInt(if (restricted) 1 else 0)
        out.writeInt(if (beta) 1 else 0)
        out.writeInt(if (instantEncountersEnabled) 1 else 0)
        if (slotList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(slotList!!.size)
            // Each map entry is written as its key, then the slot count, then each slot. The map's
            // iteration order becomes the order the reader rebuilds.
            for ((key, value) in slotList!!) {
                out.writeString(key)
                out.writeInt(value.size)
                for (slot in value) {
                    slot.writeToParcel(out, flags)
                }
            }
        }
        out.writeString(picture)
        // These transient search fields are skipped by Gson but are written here, so they survive
        // parceling.
        out.writeInt(searchCurrentProductIndex)
        out.writeInt(searchCurrentChannelIndex)
        if (selectedSlot == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            selectedSlot!!.writeToParcel(out, flags)
        }
        // Calendar is Serializable, and a null value is accepted and read back as null.
        out.writeSerializable(searchSelectedDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Practitioner> =
            object : Parcelable.Creator<Practitioner> {
                override fun createFromParcel(source: Parcel): Practitioner {
                    // Kotlin evaluates named arguments in the order they appear at the call site.
                    // This argument list therefore defines the read order, and it must follow
                    // writeToParcel.
                    return Practitioner(
                        id = source.readString(),
                        title = source.readString(),
                        firstname = source.readString(),
                        lastname = source.readString(),
                        address = source.readString(),
                        phone = source.readString(),
                        email = source.readString(),
                        zipcode = source.readString(),
                        city = source.readString(),
                        country = source.readString(),
                        adeli = source.readString(),
                        description = source.readString(),
                        rpps = source.readString(),
                        securedEmail = source.readString(),
                        practiceAddress = source.readString(),
                        practiceZipcode = source.readString(),
                        practiceCity = source.readString(),
                        practicePhone = source.readString(),
                        civility = source.readString(),
                        birthdate = source.readString(),
                        searchable = source.readInt() != 0,
                        claimFormEnabled = source.readInt() != 0,
                        timezone = source.readString(),
                        mainSpecialty = if (source.readInt() == 0) {
                            null
                        } else {
                            Speciality.CREATOR.createFromParcel(source)
                        },
                        specialties = if (source.readInt() == 0) {
                            null
                        } else {
                            // The count is read only after a non-zero presence flag, matching the
                            // writer.
                            val n = source.readInt()
                            val specialities = ArrayList<Speciality>(n)
                            for (i in 0 until n) {
                                specialities.add(Speciality.CREATOR.createFromParcel(source))
                            }
                            specialities
                        },
                        products = if (source.readInt() == 0) {
                            null
                        } else {
                            val n = source.readInt()
                            val products = ArrayList<Product>(n)
                            for (i in 0 until n) {
                                products.add(Product.CREATOR.createFromParcel(source))
                            }
                            products
                        },
                        uploadedSignature = source.readInt() != 0,
                        uploadedLegalDocument = source.readInt() != 0,
                        siren = source.readString(),
                        iban = source.readString(),
                        companyName = source.readString(),
                        companyAddress = source.readString(),
                        companyZipcode = source.readString(),
                        companyCity = source.readString(),
                        cardPaymentActivated = source.readInt() != 0,
                        autoConfirmAppointment = source.readInt() != 0,
                        restricted = source.readInt() != 0,
                        beta = source.readInt() != 0,
                        instantEncountersEnabled = source.readInt() != 0,
                        slotList = if (source.readInt() == 0) {
                            null
                        } else {
                            val n = source.readInt()
                            // LinkedHashMap keeps entries in the order they were written, so
                            // getFirstSlot sees the same first entry after parceling. The key type
                            // allows null because readString can return null, and the map is cast
                            // to non-null keys before use.
                            val slotList = LinkedHashMap<String?, List<Slot>>(n)
                            for (i in 0 until n) {
                                val key = source.readString()
                                val m = source.readInt()
                                val slots = ArrayList<Slot>(m)
                                for (j in 0 until m) {
                                    slots.add(Slot.CREATOR.createFromParcel(source))
                                }
                                slotList[key] = slots
                            }
                            // The unchecked cast only relabels the key type; no entries are
                            // checked or converted.
                            @Suppress("UNCHECKED_CAST")
                            (slotList as Map<String, List<Slot>>)
                        },
                        picture = source.readString(),
                        searchCurrentProductIndex = source.readInt(),
                        searchCurrentChannelIndex = source.readInt(),
                        selectedSlot = if (source.readInt() != 0) {
                            // The test is written as != 0 here but means the same as the == 0
                            // checks above: a non-zero flag means a slot follows.
                            Slot.CREATOR.createFromParcel(source)
                        } else {
                            null
                        },
                        searchSelectedDate = source.readSerializable() as Calendar?
                    )
                }

                // Returns an array of nulls of the requested size, as the Parcelable.Creator
                // contract expects.
                override fun newArray(size: Int): Array<Practitioner?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * @param channelType practitioner's channel
     * @return the earliest upcoming slot of the first slot list entry, or null
     */
    fun getFirstSlot(channelType: Channel): Slot? {
        // A null or empty map returns null before any entry is accessed.
        if (slotList == null || slotList!!.isEmpty()) {
            return null
        }
        // Only the first entry in the map's iteration order is examined; slots under any other key
        // are not considered.
        val first = slotList!!.entries.first()
        // Keeps slots whose end time is after the current moment, so a slot already in progress
        // still counts.
        val futureSlots = first.value.filter { it.endTime.after(Date()) }
        // Sorts the remaining slots by start time and returns the earliest, or null if none
        // remain. For example, future slots starting at 14:00 and 10:00 give the 10:00 slot.
        return futureSlots.sortedBy { it.startTime }.firstOrNull()
    }
}
