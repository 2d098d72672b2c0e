package unnamed

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// ============================================
// Date patterns and formatters
// ============================================

@JvmField
val BIRTHDATE_FORMATTER = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

/**
 * HH is the 24-hour clock, e.g. 14:05. Every formatter here takes the device's default locale, so
 * day and month names follow the device language.
 */
const val TIME_PATTERN = "HH:mm"
@JvmField
val TIME_FORMAT = SimpleDateFormat(TIME_PATTERN, Locale.getDefault())

/**
 * The quoted h is printed as a literal letter, e.g. 14h05.
 */
const val HOUR_MINUTE_PATTERN = "HH'h'mm"
@JvmField
val HOUR_MINUTE_FORMAT = SimpleDateFormat(HOUR_MINUTE_PATTERN, Locale.getDefault())

const val SHORT_DAY_PATTERN = "EEE"
@JvmField
val SHORT_DAY_FORMAT = SimpleDateFormat(SHORT_DAY_PATTERN, Locale.getDefault())

const val DAY_PATTERN = "EEEE"
@JvmField
val DAY_FORMAT = SimpleDateFormat(DAY_PATTERN, Locale.getDefault())

const val SHORT_MONTH_YEAR_PATTERN = "MMM yyyy"
@JvmField
val SHORT_MONTH_YEAR_FORMAT = SimpleDateFormat(SHORT_MONTH_YEAR_PATTERN, Locale.getDefault())

const val MONTH_YEAR_PATTERN = "MMMM yyyy"
@JvmField
val MONTH_YEAR_FORMAT = SimpleDateFormat(MONTH_YEAR_PATTERN, Locale.getDefault())

const val SHORT_DATE_PATTERN = "dd/MM/yy"
@JvmField
val SHORT_DATE_FORMAT = SimpleDateFormat(SHORT_DATE_PATTERN, Locale.getDefault())

const val SHORT_DAY_DATE_PATTERN = "EEE dd/MM"
@JvmField
val SHORT_DAY_DATE_FORMAT = SimpleDateFormat(SHORT_DAY_DATE_PATTERN, Locale.getDefault())

const val FULL_DATE_PATTERN = "EEEE dd MMMM yyyy"
@JvmField
val FULL_DATE_SIMPLE_FORMAT = SimpleDateFormat(FULL_DATE_PATTERN, Locale.getDefault())

const val FULL_DATE_TIME_PATTERN = "EEEE dd MMMM yyyy HH:mm "
@JvmField
val FULL_DATE_TIME_FORMAT = SimpleDateFormat(FULL_DATE_TIME_PATTERN, Locale.getDefault())

const val REACP_DATE_TIME_PATTERN = "EEEE dd MMMM yyyy '-' HH:mm "
@JvmField
val REACP_DATE_TIME_FORMAT = SimpleDateFormat(REACP_DATE_TIME_PATTERN, Locale.getDefault())

const val DAY_MONTH_PATTERN = "EEEE dd MMMM"
@JvmField
val DAY_MONTH_FORMAT = SimpleDateFormat(DAY_MONTH_PATTERN, Locale.getDefault())

const val SLOT_PATTERN = "yyyy-MM-dd"
@JvmField
val SLOT_FORMATTER = SimpleDateFormat(SLOT_PATTERN, Locale.getDefault())

const val DATE_TIME_PATTERN = "dd/MM/yyyy' - 'HH:mm"
@JvmField
val DATE_TIME_FORMAT = SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault())

const val FULL_DAY_DATE_TIME_PATTERN = "EEEE dd MMM yyyy' - 'HH:mm"
@JvmField
val FULL_DAY_DATE_TIME_FORMAT = SimpleDateFormat(FULL_DAY_DATE_TIME_PATTERN, Locale.getDefault())

const val NUMERIC_DATE_TIME_PATTERN = "dd/MM/yyyy HH:mm"
@JvmField
val NUMERIC_DATE_TIME_FORMAT = SimpleDateFormat(NUMERIC_DATE_TIME_PATTERN, Locale.getDefault())

/**
 * In SimpleDateFormat, Z writes the offset as +0100, with no colon.
 */
const val ISO8601_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"
@JvmField
val ISO8601_DATE_FORMAT = SimpleDateFormat(ISO8601_PATTERN, Locale.getDefault())

/**
 * On Android, ZZZZZ writes the offset with a colon, as +01:00.
 */
const val ISO8601_EXTENDED_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
@JvmField
val ISO8601_EXTENDED_FORMAT = SimpleDateFormat(ISO8601_EXTENDED_PATTERN, Locale.getDefault())

/**
 * Gives e.g. 20-01-2024-10h30. The result holds no slash or colon.
 */
const val DOWNLOAD_DATE_PATTERN = "dd-MM-yyyy'-'HH'h'mm"
@JvmField
val DOWNLOAD_DATE_FORMAT_FORMATTER = SimpleDateFormat(DOWNLOAD_DATE_PATTERN, Locale.getDefault())

const val ROW_CALENDAR_DAY_AND_MONTH_PATTERN = "dd MMM"
@JvmField
val ROW_CALENDAR_DAY_MONTH_FORMAT = SimpleDateFormat(ROW_CALENDAR_DAY_AND_MONTH_PATTERN, Locale.getDefault())

/**
 * extension to convert Date to into LocalDate
 * @receiver Date
 * @return LocalDate
 */
fun java.util.Date.toLocalDate(): LocalDate {
    // Calendar.getInstance uses the default time zone. The same Date can yield a different
    // LocalDate when the device zone changes.
    val cal = Calendar.getInstance()
    cal.time = this
    // LocalDate month counts from 1 to 12
    return LocalDate.of(cal[Calendar.YEAR], cal[Calendar.MONTH] + 1, cal[Calendar.DAY_OF_MONTH])
}

/**
 * extension to convert Date to into LocalDateTime
 * @receiver Date
 * @return LocalDateTime
 */
fun java.util.Date.toLocalDateTime(): LocalDateTime {
    // Seconds and milliseconds are dropped, e.g. 10:30:45.500 becomes 10:30.
    val cal = Calendar.getInstance()
    cal.time = this
    // LocalDateTime month counts from 1 to 12
    return LocalDateTime.of(
        cal[Calendar.YEAR],
        cal[Calendar.MONTH] + 1,
        cal[Calendar.DAY_OF_MONTH], cal[Calendar.HOUR_OF_DAY], cal[Calendar.MINUTE]
    )
}

/**
 * extension function to convert LocalDate to Display Date format
 * Format: dd MMMM yyyy (20 January 2024)
 * @receiver LocalDate
 * @return Formatted date string
 *
 * Example: LocalDate.of(2024, 1, 20).toDisplayDate() // Returns "20 January 2024"
 */
fun LocalDate.toDisplayDate(): String {
    // ofPattern without a locale uses the default locale for the month name.
    return format(DateTimeFormatter.ofPattern("dd MMMM yyyy"))
}

/**
 * Extension function to convert LocalDate to API request format
 * Format: yyyy-MM-dd (2024-01-20) - ISO 8601 standard
 */

fun LocalDate.toApiDateString(): String {
    // The output is all digits, so it does not depend on the locale.
    return format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
}

/**
 * extension function to convert Date to BirthDate Date format
 * Format: dd/MM/yyyy (20/01/2024)
 * @receiver Date
 * @return Formatted date string
 */
fun java.util.Date.toBirthdateString(): String {
    return BIRTHDATE_FORMATTER.format(this)
}

/**
 * Extension function to convert Date to download date format
 * Format: dd-MM-yyyy'-'HH'h'mm
 */
fun java.util.Date.toDownloadDateString(): String {
    return DOWNLOAD_DATE_FORMAT_FORMATTER.format(this)
}


// ============================================
// Date formatting extensions
// ============================================

/**
 * Extension function to convert Date to full date string
 * Format: EEEE dd MMMM yyyy (Monday 20 January 2024)
 */
fun java.util.Date.toFullDateString(): String {
    return FULL_DATE_SIMPLE_FORMAT.format(this)
}

/**
 * Extension function to convert Date to ISO 8601 format
 * Format: yyyy-MM-dd'T'HH:mm:ssZ
 *
 * This is the standard ISO 8601 date-time format
 */
fun java.util.Date.toIso8601String(): String {
    // The shared formatter's zone is reset on every call, so the offset printed is the current
    // default zone's, even after a zone change.
    ISO8601_DATE_FORMAT.timeZone = TimeZone.getDefault()
    return ISO8601_DATE_FORMAT.format(this)
}

/**
 * Extension function to get month from Date
 * Uses Calendar to extract the month value
 *
 * @return Month as Int (0 = January, 11 = December)
 */
fun getMonth(date: Date): Int {
    val calendar = Calendar.getInstance()
    calendar.time = date
    return calendar.get(Calendar.MONTH)
}

/**
 * Extension function to convert LocalDate to ISO date only
 * Format: yyyy-MM-dd
 *
 * This is the date-only version of ISO 8601
 */
fun LocalDate.toIsoDateString(): String {
    return format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
}

/**
 * Extension function to format Date for ReACP display
 * Format: EEEE dd MMMM yyyy '-' HH:mm (Monday 20 January 2024 - 10:30)
 */
fun java.util.Date.toReacpDateTimeString(): String {
    return REACP_DATE_TIME_FORMAT.format(this)
}

/**
 * Extension function to format Date for row calendar
 * Format: dd MMM (20 Jan)
 */
fun java.util.Date.toRowCalendarDayMonthString(): String {
    return ROW_CALENDAR_DAY_MONTH_FORMAT.format(this)
}

/**
 * Extension function to convert Date to slot key format
 * Format: yyyy-MM-dd (same as ISO 8601 date format)
 */
fun java.util.Date.toSlotString(): String {
    return SLOT_FORMATTER.format(this)
}

/**
 * Extension function to convert Date to time string
 * Format: HH:mm (10:30)
 *
 * Example: Date(...).toTimeString() // Returns "10:30"
 */
fun java.util.Date.toTimeString(): String {
    return TIME_FORMAT.format(this)
}

/** The same, called as a plain function: toTimeString(date). */
@JvmName("timeStringOf")
fun toTimeString(date: Date): String = date.toTimeString()

/**
 * Extension function to get year from Date
 * Uses Calendar to extract the year value
 *
 * @return Year as Int (e.g., 2024)
 */
fun getYear(date: Date): Int {
    val calendar = Calendar.getInstance()
    calendar.time = date
    return calendar.get(Calendar.YEAR)
}

/**
 * Extension function to check if two dates are the same day
 * Compares day of year and year to determine if dates are on same day
 *
 * Use this extension to check if two dates represent the same calendar day.
 * Example: date1.isSameDay(date2) // Returns true if both dates are on same day
 */
fun java.util.Date.isSameDay(dateToCompare: Date): Boolean {
    // Both days are read in the default zone. Day of year alone is not enough: 1 January 2023 and
    // 1 January 2024 are both day 1, hence the year check.
    val cal1 = Calendar.getInstance()
    val cal2 = Calendar.getInstance()
    cal1.time = this
    cal2.time = dateToCompare
    return cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
}

/** The same, called as a plain function: isSameDay(date, dateToCompare). */
@JvmName("isSameDayOf")
fun isSameDay(date: Date, dateToCompare: Date): Boolean = date.isSameDay(dateToCompare)

/**
 * Extension function to get end of day for a Date
 * Sets time to 23:59 (end of day) for the current date
 *
 * Use this extension to get the end of day time for a given date.
 * Example: Date(...).endOfDay() // Sets time to 23:59
 */
fun java.util.Date.endOfDay(): Date {
    // Get a Calendar instance set to the current time
    val calendar = Calendar.getInstance()
    // Set the time of the calendar to the time of this Date
    calendar.time = this
    // Reset seconds and milliseconds to zero
    calendar.set(Calendar.SECOND, 0)
    // The result is 23:59:00.000, so instants from 23:59:00.001 to midnight compare as later than
    // it.
    calendar.set(Calendar.MILLISECOND, 0)
    // Set to end of day (23:59)
    calendar.set(Calendar.HOUR_OF_DAY, 23)
    calendar.set(Calendar.MINUTE, 59)
    // Get the updated Date from the calendar
    return calendar.time
}
