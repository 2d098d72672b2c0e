package unnamed

import java.util.Calendar

/**
 * Returns the first event day on this date with a nonzero count, or null; Calendar.equals also
 * compares time of day.
 */
fun Calendar.getEventDayWithLabelColor(calendarProperties:CalendarProperties):EventDay? {
    for (labeledEvent in calendarProperties.eventDays) {
        if (labeledEvent.calendar == this && labeledEvent.count != 0) {
            return labeledEvent
        }
    }
    return null
}

fun Calendar.isEventDayWithLabelColor(calendarProperties: CalendarProperties):Boolean {
    // With events disabled the answer is always false.
    if (calendarProperties.eventsEnabled) {
        // True only when no labelled event day falls on this date
        for (labeledEvent in calendarProperties.eventDays) {
            if (labeledEvent.calendar == this && labeledEvent.count != 0) {
                return false
            }
        }
        return true
    }
    return false
}
