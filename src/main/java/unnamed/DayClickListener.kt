/*
 * onDayClick carries the timeline position, while onDayUnavailable carries the same date fields
 * with a flag in its place.
 */
package unnamed

/**
 * Clicks on a day of CalendarAdapter. month is zero-based, as in Calendar.MONTH; position is the
 * day offset from the timeline's first date.
 */
interface DayClickListener {

    fun onDayClick(year: Int, month: Int, date: Int, dayWeek: Int, position: Int)

    fun onDayUnavailable(year: Int, month: Int, date: Int, dayWeek: Int, isUnavailable: Boolean)
}
