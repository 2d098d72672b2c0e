// Stand-in for Google's com.google.android.gms.location.FusedLocationProviderApi (play-services-location not on the class path).
package com.google.android.gms.location

import android.location.Location
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.GoogleApiClient

/**
 * The device position, read from the setting cytevex.location ("lat,lng", default the centre of
 * Paris): a request gets the current position on the main thread unless it is removed first.
 */
class FusedLocationProviderApi internal constructor() {

    private val handler = Handler(Looper.getMainLooper())
    private val pending = mutableMapOf<LocationListener, Runnable>()

    /**
     * The client must be connected (LocationServices.API added), as for the real provider.
     */
    fun requestLocationUpdates(client: GoogleApiClient?, request: LocationRequest?, listener: LocationListener) {
        check(client != null && client.isConnected) { "GoogleApiClient is not connected yet." }
        val location = currentLocation(request ?: LocationRequest())
        // Posts a single position, once, to the main thread; the real provider keeps sending
        // updates at the request's interval on the calling thread's looper.
        val delivery = Runnable {
            pending.remove(listener)
            listener.onLocationChanged(location)
        }
        pending.remove(listener)?.let { handler.removeCallbacks(it) }
        pending[listener] = delivery
        handler.post(delivery)
    }

    fun removeLocationUpdates(client: GoogleApiClient?, listener: LocationListener) {
        pending.remove(listener)?.let { handler.removeCallbacks(it) }
    }

    /**
     * Last known position, null while the client is not connected.
     */
    fun getLastLocation(client: GoogleApiClient?): Location? =
        if (client != null && client.isConnected) currentLocation(LocationRequest()) else null

    private fun currentLocation(request: LocationRequest): Location {
        // The position comes from this system property, not from the device's sensors as with the
        // real provider.
        val setting = System.getProperty(LOCATION_SETTING)?.split(",")?.map { it.trim().toDoubleOrNull() }
        val latitude = setting?.getOrNull(0) ?: DEFAULT_LATITUDE
        val longitude = setting?.getOrNull(1) ?: DEFAULT_LONGITUDE
        val location = Location("fused")
        location.latitude = latitude
        location.longitude = longitude
        // Finer priorities report a smaller error radius.
        location.accuracy = when (request.getPriority()) {
            LocationRequest.PRIORITY_HIGH_ACCURACY -> 10f
            LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY -> 100f
            else -> 1000f
        }
        location.time = System.currentTimeMillis()
        return location
    }

    companion object {
        const val LOCATION_SETTING = "cytevex.location"
        const val DEFAULT_LATITUDE = 48.8566
        const val DEFAULT_LONGITUDE = 2.3522
    }
}
