// Stand-in for Google Maps' com.google.android.gms.maps.model.CameraPosition (play-services-maps not on the class path).
package com.google.android.gms.maps.model

/**
 * Where the map looks: its centre and zoom level (0 shows the whole world, each step doubles).
 */
class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float) {
    override fun toString(): String = "CameraPosition(target=$target, zoom=$zoom)"
}
