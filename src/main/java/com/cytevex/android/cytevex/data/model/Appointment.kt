/*
 * Models one appointment between a practitioner and a patient. It is filled from JSON through the
 * Gson key mappings and passed between Android components as a Parcelable. The status checks and
 * getStatusColor compare the raw status string with AppointmentStatus labels, and getStatusColor
 * also uses the order's payment status and the 15-minute flag. writeToParcel and createFromParcel
 * must handle fields in exactly the same order, because a Parcel is read back by position. The
 * nested practitioner, patient, product, encounters, prescriptions and order are written inline
 * into the same parcel.
 */
package com.cytevex.android.cytevex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cytevex.android.cytevex.R
import java.util.Date
import unnamed.AppointmentStatus
import unnamed.PractitionerStatus

class Appointment(
    val id: String,
    val practitioner: AppontementPractitioner,
    val patient: AppontementPatient,
    val channel: String?,
    val sid: String?,
    val product: Product?,
    val description: String?,
    val comment: String?,
    @SerializedName("start_at")
    val start: Date,
    @SerializedName("end_at")
    val end: Date,
    val status: String?,
    @SerializedName("created_at")
    val createdAt: Date?,
    var encounters: MutableList<Encounter>?,
    @SerializedName("has_prescription")
    val hasPrescription: Boolean,
    @SerializedName("has_report")
    val hasReport: Boolean,
    @SerializedName("has_claim")
    val hasClaim: Boolean,
    @SerializedName("message")
    val message: String?,
    @SerializedName("prescriptions")
    val prescriptions: MutableList<Prescription>?,
    @SerializedName("order")
    var order: Order?,
    var isNextAppointmentIsIn15Minutes: Boolean = false,
    @SerializedName("cancel_reason")
    val cancelReason: String?
) : Parcelable {

    /**
     * Kotlin's nullable equals lets a null status match no non-null label, so a missing status
     * counts as neither pending nor cancelled; isCancelled works the same way.
     */
    fun isPending(): Boolean{
        return status.equals(AppointmentStatus.NEW_BY_PATIENT.label) || status.equals(AppointmentStatus.NEW_BY_PRACTITIONER.label)
    }

    fun isCancelled(): Boolean{
        return status.equals(AppointmentStatus.CANCELLED_BY_PATIENT.label) || status.equals(AppointmentStatus.CANCELLED_BY_PRACTITIONER.label)
    }

    /**
     * True only when the patient created the appointment and the practitioner's own status string
     * also equals the NEED_ACTION value.
     */
    fun isNeededPractitionnerValidation(): Boolean{
        return status.equals(AppointmentStatus.NEW_BY_PATIENT.label) && practitioner.status.equals(PractitionerStatus.NEED_ACTION.value)
    }

    /**
     * Uses the same test as the first branch of getStatusColor; a null order gives false because
     * the safe call yields null, which never equals the literal.
     */
    fun isNotPaidAppointment(): Boolean{
        return status.equals(AppointmentStatus.CLOSED.label) && order?.paymentStatus == "not_paid"
    }

    // Closed but unpaid appointments are shown in white
    fun getStatusColor(): Int{
        if(status.equals(AppointmentStatus.CLOSED.label) && order?.paymentStatus == "not_paid") return android.R.color.white
        // Green replaces the status colour only while the appointment is confirmed and
        // isNextAppointmentIsIn15Minutes is set; every other case takes the colour from
        // AppointmentStatus.fromStatus.
        return if(status.equals(AppointmentStatus.CONFIRMED.label) && isNextAppointmentIsIn15Minutes) R.color.hlc_green else AppointmentStatus.fromStatus(status).colorRes
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        practitioner.writeToParcel(parcel, flags)
        patient.writeToParcel(parcel, flags)
        parcel.writeString(channel)
        parcel.writeString(sid)
        // A nullable nested object is written as a 0 or 1 marker, followed by the object only when
        // it is present; createFromParcel reads the marker first to decide whether to build one.
        product.run{ if (this == null) { parcel.writeInt(0) } else { parcel.writeInt(1); this.writeToParcel(parcel, flags) } }
        parcel.writeString(description)
        parcel.writeString(comment)
        parcel.writeSerializable(start)
        parcel.writeSerializable(end)
        parcel.writeString(status)
        parcel.writeSerializable(createdAt)
        // Lists are written as marker, size, then each element. Two encounters write 1, 2 and then
        // both payloads, and a null list writes only 0. An empty list writes 1, 0 and reads back
        // as an empty list, not null.
        encounters.run{ if (this == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeInt(this.size) ;this.forEach {
            encounter -> encounter.writeToParcel(parcel, flags) } }}
        // Booleans are stored as the ints 1 or 0 and are restored with a non-zero test.
        parcel.writeInt(if(hasPrescription) 1 else 0)
        parcel.writeInt(if(hasReport) 1 else 0)
        parcel.writeInt(if(hasClaim) 1 else 0)
        parcel.writeString(message)
        prescriptions.run{ if (this == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeInt(this.size) ;this.forEach {
                prescription -> prescription.writeToParcel(parcel, flags) } }}
        order.run{ if (this == null) { parcel.writeInt(0) } else { parcel.writeInt(1); this.writeToParcel(parcel, flags) } }
        parcel.writeInt(if(isNextAppointmentIsIn15Minutes) 1 else 0)
        parcel.writeString(cancelReason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Appointment> {
        override fun createFromParcel(parcel: Parcel): Appointment {
            return Appointment(
                parcel.readString(),
                AppontementPractitioner.CREATOR.createFromParcel(parcel),
                AppontementPatient.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().run{ if (this == 0) { null } else { Product.CREATOR.createFromParcel(parcel) } },
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date,
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readInt().run{ if (this == 0) { null } else { val list = mutableListOf<Encounter>()
                    repeat(parcel.readInt()) {
                        list.add(Encounter.CREATOR.createFromParcel(parcel))
                    }
                    list
                } },
                parcel.readInt().run{ this != 0 },
                parcel.readInt().run{ this != 0 },
                parcel.readInt().run{ this != 0 },
                parcel.readString(),
                parcel.readInt().run{ if (this == 0) { null } else { val list = mutableListOf<Prescription>()
                    repeat(parcel.readInt()) {
                        list.add(Prescription.CREATOR.createFromParcel(parcel))
                    }
                    list
                } },
                parcel.readInt().run{ if (this == 0) { null } else { Order.CREATOR.createFromParcel(parcel) } },
                parcel.readInt().run{ this != 0 },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Appointment?> {
            return arrayOfNulls(size)
        }
    }

}
