package unnamed

import java.util.Calendar

class EventDay {
    var style: EventStyle = EventStyle.DEFAULT
    var count: Int = 0

    constructor(calendar: Calendar) {
        this.calendar = calendar
        prepare(calendar)
    }

    val calendar: Calendar

    /**
     * Always reports false; assigned values are discarded.
     */
    var isSelected: Boolean
        get() = false
        set(selected) {

        }

    override fun toString(): String {
        return "EventDay(calendar=$calendar)"
    }

    /**
     * Equality and hash use calendar only; style and count are ignored.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as EventDay
        return calendar == that.calendar
    }

    override fun hashCode(): Int {
        return calendar.hashCode()
    }
}
