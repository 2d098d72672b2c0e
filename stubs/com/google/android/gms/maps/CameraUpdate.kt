// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate (play-services-maps not on the class path).
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

/**
 * A camera move: a new centre, and a new zoom when zoom is not null.
 */
class CameraUpdate internal constructor(private val target: LatLng, private val zoom: Float?) {
    internal fun applyTo(current: CameraPosition): CameraPosition = CameraPosition(target, zoom ?: current.zoom)
}
