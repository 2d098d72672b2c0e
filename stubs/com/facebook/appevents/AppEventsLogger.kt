// Stand-in for Facebook's com.facebook.appevents.AppEventsLogger (facebook-core is not served here): records the logged events.
package com.facebook.appevents

import android.content.Context
import android.os.Bundle

/**
 * Keeps every event logged through any logger of the process, in order, for reading back.
 */
class AppEventsLogger private constructor(val packageName: String) {

    /** One logged event: its name, optional value and parameters. */
    class Event(val name: String, val valueToSum: Double?, val parameters: Bundle?)

    fun logEvent(eventName: String) {
        record(Event(eventName, null, null))
    }

    fun logEvent(eventName: String, parameters: Bundle?) {
        record(Event(eventName, null, parameters))
    }

    fun logEvent(eventName: String, valueToSum: Double, parameters: Bundle?) {
        record(Event(eventName, valueToSum, parameters))
    }

    companion object {
        private val events = mutableListOf<Event>()

        @JvmStatic
        fun newLogger(context: Context): AppEventsLogger = AppEventsLogger(context.packageName)

        /** Events logged so far, oldest first. */
        @JvmStatic
        fun loggedEvents(): List<Event> = synchronized(events) { events.toList() }

        private fun record(event: Event) {
            synchronized(events) { events.add(event) }
        }
    }
}
