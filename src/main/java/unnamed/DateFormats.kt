/*
 * Formats and parses dates through formatter instances that are built once with the default locale
 * and shared by every call. Each helper first resets its formatter's time zone to the current
 * default. That way a zone change made after the formatters were created still takes effect.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private val ISO_DATE_TIME_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
/**
 * Full weekday name, two-digit day, full month name and four-digit year. The pattern ends in a
 * space, so every formatted string ends in one too.
 */
private val LONG_DATE_PATTERN = "EEEE dd MMMM yyyy "
private val DATE_FORMAT = SimpleDateFormat(LONG_DATE_PATTERN, Locale.getDefault())
private val LONG_DATE_TIME_PATTERN = "EEEE dd MMMM yyyy hh:mm "
private val LONG_DATE_TIME_FORMAT = SimpleDateFormat(LONG_DATE_TIME_PATTERN, Locale.getDefault())
private val SHORT_DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm "
private val SHORT_DATE_TIME_FORMAT = SimpleDateFormat(SHORT_DATE_TIME_PATTERN, Locale.getDefault())
private val ISO_DATE_PATTERN = "yyyy-MM-dd"
/**
 * Short weekday name, then day/month/two-digit year.
 */
private val HOME_APPOINTMENT_PATTERN = "EEE dd/MM/yy"
private val HOME_APPOINTMEN_FORMATTER = SimpleDateFormat(HOME_APPOINTMENT_PATTERN, Locale.getDefault())
/**
 * Matches one or more Unicode combining diacritical marks in a row, such as the accents left as
 * separate characters after decomposing accented letters.
 */
private val PATTERN_COMBINING_CHARACTERS = Regex("\\p{InCombiningDiacriticalMarks}+")


fun formatDate(date: Date): String {
    DATE_FORMAT.setTimeZone(TimeZone.getDefault())
    return DATE_FORMAT.format(date)
}

object DateFormats {
    fun formatHomeAppointment(date: Date): String {
        HOME_APPOINTMEN_FORMATTER.setTimeZone(TimeZone.getDefault())
        return HOME_APPOINTMEN_FORMATTER.format(date)
    }
}


/**
 * Reads the receiver as a date in the device's current default time zone, using SLOT_FORMATTER.
 */
fun String.parseSlot(): Date {
    SLOT_FORMATTER.setTimeZone(TimeZone.getDefault())
    return SLOT_FORMATTER.parse(this)
}
