// Stand-in for Google Maps' com.google.android.gms.maps.model.MarkerOptions (play-services-maps not on the class path).
package com.google.android.gms.maps.model

/**
 * What GoogleMap.addMarker needs to place a marker.
 */
class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set
    var icon: BitmapDescriptor? = null
        private set

    fun position(latLng: LatLng): MarkerOptions = apply { position = latLng }

    fun title(title: String?): MarkerOptions = apply { this.title = title }

    fun icon(icon: BitmapDescriptor?): MarkerOptions = apply { this.icon = icon }
}
