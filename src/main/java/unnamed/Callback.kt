package unnamed

/**
 * Declared as a fun interface so a Kotlin lambda can serve as the listener.
 */
fun interface OnDayClickListener {
    /**
     * This will be invoked when a day is clicked.
     *
     * @param eventDay clicked day as an [EventDay] object
     */
    fun onDayClick(eventDay: EventDay)
}
