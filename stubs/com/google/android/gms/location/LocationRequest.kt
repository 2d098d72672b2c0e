// Stand-in for Google's com.google.android.gms.location.LocationRequest (play-services-location not on the class path).
package com.google.android.gms.location

/**
 * How often and how precisely the app wants the device position.
 */
class LocationRequest {
    private var interval: Long = 3_600_000L
    private var fastestInterval: Long = 600_000L
    private var priority: Int = PRIORITY_BALANCED_POWER_ACCURACY

    /**
     * These setters accept any value; the real ones throw IllegalArgumentException on a negative
     * interval or an unknown priority.
     */
    fun setInterval(millis: Long): LocationRequest = apply { interval = millis }

    fun setFastestInterval(millis: Long): LocationRequest = apply { fastestInterval = millis }

    fun setPriority(priority: Int): LocationRequest = apply { this.priority = priority }

    fun getInterval(): Long = interval

    fun getFastestInterval(): Long = fastestInterval

    fun getPriority(): Int = priority

    companion object {
        const val PRIORITY_HIGH_ACCURACY: Int = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY: Int = 102
        const val PRIORITY_LOW_POWER: Int = 104
        const val PRIORITY_NO_POWER: Int = 105

        @JvmStatic
        fun create(): LocationRequest = LocationRequest()
    }
}
