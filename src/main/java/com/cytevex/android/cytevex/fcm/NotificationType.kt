package com.cytevex.android.cytevex.fcm

/**
 * Make up the [key] value in enum field with Hyphen notation like "practitioner-shared-document-appointment"
 */
enum class NotificationType(val key: String) {
    /**
     * NONE's empty key means fromKey("") returns NONE from the loop, the same result as any
     * unmatched key.
     */
    NONE(""),
    PRACTITIONNER_CREATE_APPOINTMENT("practitioner-create-appointment"),
    MISS_PAIEMENT_METHOD_APPOINTMENT("miss-paiement-method-appointment"),
    PRACTITIONNER_ACCEPT_APPOINTMENT("practitioner-accept-appointment"),
    PRACTITIONNER_CANCEL_APPOINTMENT("practitioner-cancel-appointment"),
    PRACTITIONNER_REMINDER_APPOINTMENT("patient-reminder-appointment"),
    READY_APPOINTMENT("ready-appointment"),
    PRACTITIONNER_SHARED_DOCUMENT_APPOINTMENT("practitioner-shared-document-appointment"),
    PRACTITIONNER_ACCESS_DOCUMENT_APPOINTMENT("practitioner-access-documents-appointment"),
    PRACTITIONNER_EDIT_DOCUMENT_APPOINTMENT("practitioner-edit-documents-appointment"),
    PRACTITIONNER_REFUSE_APPOINTMENT("paiement-refuse-appointment");

    companion object {

        /**
         * These are the names of the data-payload entries read by
         * CytevexFirebaseMessagingService. They must match the sender's keys exactly.
         */
        private const val APPOINTMENT_UUID_KEY = "appointmentUUID"
        private const val ENCOUNTER_UUID_KEY = "encounterUUID"

        /**
         * This is a linear, case-sensitive scan in declaration order, and the first equal key
         * wins. No match returns NONE rather than throwing.
         */
        fun fromKey(notificationKey: String): NotificationType {
            values().forEach {
                if (it.key == notificationKey) return it
            }

            return NONE
        }

        val appointmentUUIDKey: String get() {
            return APPOINTMENT_UUID_KEY
        }

        val encounterUUIDKey: String get() {
            return ENCOUNTER_UUID_KEY
        }
    }
}
