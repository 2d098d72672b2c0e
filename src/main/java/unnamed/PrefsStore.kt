/*
 * Stores sign-in tokens and a few one-time flags as typed properties over one private
 * SharedPreferences file. Each getter reads with a default, and each setter writes through
 * apply(), so the new value is visible at once in memory while the disk write happens in the
 * background.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class PrefsStore(private val context: Context) {
    private val prefs: SharedPreferences = context
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * When the key is missing, the default passed to getString is returned.
     */
    var accessToken: String
        get() = prefs.getString(KEY_ACCESS_TOKEN, "")!!
        set(value) {
            prefs.edit().putString(KEY_ACCESS_TOKEN, value).apply()
        }

    var olcCarambar: String
        get() = prefs.getString(OLC_CARAMBAR, "")!!
        set(value) {
            prefs.edit().putString(OLC_CARAMBAR, value).apply()
        }

    var tokenJwt: String
        get() = prefs.getString(TOKEN_JWT, "")!!
        set(value) {
            prefs.edit().putString(TOKEN_JWT, value).apply()
        }

    var isMasterUpdateMessageShown: Boolean
        get() = prefs.getBoolean(MASTER_UPDATE_MESSAGE_ALREADY_SHOW, false)
        set(boolean) {
            prefs.edit().putBoolean(MASTER_UPDATE_MESSAGE_ALREADY_SHOW, boolean).apply()
        }

    /**
     * This class has no setter for this key, so it can only read a value that was stored under
     * SESSION_TOKEN.
     */
    val sessionToken: String
        get() = prefs.getString(SESSION_TOKEN, "")!!

    /**
     * Removing the key, rather than writing a value, makes the getter fall back to its default.
     */
    fun clearAccessToken() {
        prefs.edit().remove(KEY_ACCESS_TOKEN).apply()
    }

    /**
     * Defaults to true until something assigns false.
     */
    var isFirstStart: Boolean
        get() = prefs.getBoolean(IS_FIRST_START, true)
        set(boolean) {
            prefs.edit().putBoolean(IS_FIRST_START, boolean).apply()
        }

    /**
     * Stored values are found only through these exact file and key names, so renaming one loses
     * what was saved under it.
     */
    companion object {
        private const val PREFS_NAME = "cytevex_shared_prefs"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val OLC_CARAMBAR = "olc_carambar"
        private const val TOKEN_JWT = "token_jwt"
        private const val MASTER_UPDATE_MESSAGE_ALREADY_SHOW = "master_update_message_already_show"
        private const val SESSION_TOKEN = "session_token"
        private const val IS_FIRST_START = "is_first_start"
    }
}
