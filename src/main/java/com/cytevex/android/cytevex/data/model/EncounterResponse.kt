/*
 * Carries the full detail of an encounter (text sections, payment status and claims), read from
 * Gson-mapped JSON and passed between components as a Parcelable. writeToParcel and
 * createFromParcel must write and read the fields in the same order, and the claims list is nested
 * using Claim's own parcel format.
 */
package com.cytevex.android.cytevex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class EncounterResponse(
    var id: String,
    @SerializedName("medical_observation")
    var medicalObservation: String?,
    val prescription: String?,
    val report: String?,
    val conclusion: String?,
    val comments: String?,
    val motives: String?,
    @SerializedName("payment_status")
    val paymentStatus: String?,
    val claims: List<Claim>?,
    var authorized: Boolean = false
) : Parcelable {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<EncounterResponse> {
            override fun createFromParcel(source: Parcel): EncounterResponse {
                val id = source.readString()!!
                val medicalObs = source.readString()
                val prescription = source.readString()
                val report = source.readString()
                val conclusion = source.readString()
                val comments = source.readString()
                val motives = source.readString()
                val paymentStatus = source.readString()
                // A leading int records whether claims was null (0) or present (1). When the list
                // is present, its size follows and then each claim; for example, two claims write
                // 1, 2, id1, id2.
                val claims: MutableList<Claim>? = if (source.readInt() == 0) { null } else {
                    val claimsSize = source.readInt()
                    val claims: MutableList<Claim> = ArrayList(claimsSize)
                    // Claims are read through Claim.CREATOR so the format stays in step with
                    // Claim.writeToParcel.
                    for (i in 0 until claimsSize) { claims.add(Claim.CREATOR.createFromParcel(source)) }
                    claims
                }
                // authorized is read last because writeToParcel writes it after the claims block.
                val authorized = source.readInt() != 0
                return EncounterResponse(id, medicalObs, prescription, report, conclusion, comments, motives, paymentStatus, claims, authorized) }
            override fun newArray(size: Int): Array<EncounterResponse?> = arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(medicalObservation)
        dest.writeString(prescription)
        dest.writeString(report)
        dest.writeString(conclusion)
        dest.writeString(comments)
        dest.writeString(motives)
        dest.writeString(paymentStatus)
        // The null marker lets an absent list come back as null rather than as an empty list.
        if (claims == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(claims.size)
            for (claim in claims) claim.writeToParcel(dest,flags)
        }
        dest.writeInt(if (authorized) 1 else 0)
    }
}
