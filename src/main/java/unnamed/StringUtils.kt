/*
 * Formats text for display. The nullable entry points pass their input through nullToEmpty, then
 * trim it, then capitalize using the default locale.
 */
package unnamed

import java.util.Locale

object StringUtils {

    /** First letter upper case, the rest unchanged. */
    @JvmStatic
    fun capitalize(text: String): String =
        text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

    /** A title: trimmed, first letter upper case. A null title gives "". */
    @JvmStatic
    fun format(text: String?): String = capitalize(nullToEmpty(text).trim())

    /** Each word of a name (or a date) starts upper case, the rest lower case: "jean DUPONT" -> "Jean Dupont". */
    @JvmStatic
    fun formatName(name: String?): String =
        nullToEmpty(name).trim().split(" ").joinToString(" ") { capitalize(it.lowercase(Locale.getDefault())) }

    @JvmStatic
    fun nullToEmpty(text: String?): String = text ?: ""
}

/** Text ready to show: null gives "", each word starts upper case (StringUtils.formatName). */
fun String?.toDisplayText(): String = StringUtils.formatName(this)
