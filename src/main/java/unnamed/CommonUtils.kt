/*
 * Gathers stateless helpers: dp-to-pixel conversion, the current month and two-digit year, a
 * document-picker intent, file lookup for a content URI, and email and card-expiry checks. The
 * expiry check builds on the two date helpers, so its result follows the device clock at call
 * time.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import java.io.File
import java.util.Calendar
import java.util.regex.Pattern

object CommonUtils {

    fun dpToPx(dp: Float): Float {
        val metrics = Resources.getSystem().displayMetrics
        // Scales by densityDpi/160 and rounds to a whole pixel; at 480 dpi, 2 dp gives 6 px.
        return Math.round(dp * (metrics.densityDpi / 160f)).toFloat()
    }

    fun currentMonth(): Int {
        val wCal = Calendar.getInstance()
        // Calendar months run 0 to 11, so one is added to give 1 to 12.
        return wCal.get(Calendar.MONTH) + 1
    }

    fun currentShortYear(): Int {
        val wCal = Calendar.getInstance()
        return wCal.get(Calendar.YEAR) % 100
    }

    fun createOpenDocumentIntent(vararg mimeTypes: String): Intent {
        val wIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        wIntent.addCategory(Intent.CATEGORY_OPENABLE)
        // The broad type leaves EXTRA_MIME_TYPES to narrow the offered documents.
        wIntent.type = "*/*"
        wIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        return wIntent
    }

    // Reads the _data column of the first row; null when the query gives no cursor, no row or no path
    fun getFilePathFromUri(context: Context, contentUri: Uri): File? {
        var wPath: String? = null
        val proj = arrayOf(MediaStore.Files.FileColumns.DATA)
        val cursor = context.contentResolver.query(contentUri, proj, null, null, null)
        if (cursor != null) {
            cursor.use {
                if (cursor.moveToFirst()) {
                    val column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                    wPath = cursor.getString(column_index)
                }
            }
            return wPath?.let { File(it) }
        }
        return null
    }

    fun isValidEmail(target: String): Boolean {
        // The whole string must match, and the ending after the last dot must be 2 to 9 letters.
        val wPattern = Pattern.compile("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,9}\$")
        val wMatcher = wPattern.matcher(target)
        return wMatcher.matches()
    }

    fun isValidCardExpiryDate(month: String, year: String): Boolean {
        return isValidCardExpiry(month, year)
    }

    // Year may be given with two or four digits; it is compared on its last two digits
    fun isValidCardExpiry(month: String, year: String): Boolean {

        if (TextUtils.isEmpty(month)) {
            return false
        }
        if (TextUtils.isEmpty(year)) {
            return false
        }
        if (!TextUtils.isDigitsOnly(month) || !TextUtils.isDigitsOnly(year)) {
            return false
        }
        val wMonth = month.toInt()
        if (wMonth < 1 || wMonth > 12) {
            return false
        }
        val wMonthNow = currentShortYear()
        val wYear =  when (year.length) {
            2 -> year.toInt()
            // Four digits keep their last two, the scale currentShortYear uses; any other length
            // fails.
            4 -> year.substring(2).toInt()
            else -> return false
        }
        // In the current year the card is valid through its expiry month: with current month 5,
        // month 5 passes and month 4 fails.
        return if (wYear == wMonthNow) {
            !(wMonth < currentMonth())
        } else if (wYear < wMonthNow) {
            false
        } else {
            wYear <= (wMonthNow + 100)
        }
    }

}
