package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cytevex.android.cytevex.R

/**
 * How a consultation takes place. value is the API's channel string (also read as str and
 * apiValue); label and icon are the resources shown for it.
 */
enum class Channel(val value: String, @StringRes val label: Int, @DrawableRes val icon: Int) {

    REMOTE("remote", R.string.channel_remote, R.drawable.ic_channel_remote),
    MEDICAL_OFFICE("medical_office", R.string.channel_medical_office, R.drawable.ic_channel_medical_office),
    HOME("home", R.string.channel_home, R.drawable.ic_channel_home);

    /**
     * str and apiValue return value unchanged.
     */
    val str: String
        get() = value

    val apiValue: String
        get() = value

    @StringRes
    fun getLabelRes(): Int = label

    /**
     * Matching in fromValue is exact and case-sensitive: "home" gives HOME, while "HOME" or
     * "clinic" both fall back to REMOTE.
     */
    companion object {
        /**
         * An unknown or null value gives REMOTE, the app's teleconsultation channel.
         */
        fun fromValue(value: String?): Channel = values().find { it.value == value } ?: REMOTE
    }
}
