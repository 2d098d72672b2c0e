/*
 * Maps the status strings used for appointments onto enum constants, each paired with the colour
 * resource used to show it. All three lookups delegate to fromLabel, so value and label are
 * interchangeable, and a null or unmatched string falls back to NONE.
 */
package unnamed

import androidx.annotation.ColorRes
import com.cytevex.android.cytevex.R

enum class AppointmentStatus constructor(val label: String, @ColorRes val colorRes: Int) {

    NONE("", android.R.color.white),
    NEW_BY_PATIENT("NEW_BY_PATIENT", R.color.hlc_red),
    NEW_BY_PRACTITIONER("NEW_BY_PRACTITIONER", R.color.hlc_red),
    CONFIRMED("CONFIRMED", R.color.refonte_blue_color),
    TERMINATED("TERMINATED", R.color.hlc_grey_dark),
    CLOSED("CLOSED", R.color.hlc_grey_dark),
    CANCELLED_BY_PATIENT("CANCELLED_BY_PATIENT", R.color.hlc_grey_dark),
    CANCELLED_BY_PRACTITIONER("CANCELLED_BY_PRACTITIONER", R.color.hlc_grey_dark);

    /** The API's status string (same as label). */
    val value: String
        get() = label

    companion object {
        fun fromStatus(status: String?): AppointmentStatus = fromLabel(status)

        fun fromValue(value: String?): AppointmentStatus = fromLabel(value)

        /**
         * Exact, case-sensitive match over every constant: "CONFIRMED" gives CONFIRMED, while
         * "confirmed" or null gives NONE.
         */
        fun fromLabel(label: String?): AppointmentStatus = values().find { it.label == label } ?: NONE
    }
}
