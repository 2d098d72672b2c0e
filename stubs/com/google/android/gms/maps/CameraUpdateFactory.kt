// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdateFactory (play-services-maps not on the class path).
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = CameraUpdate(latLng, zoom.coerceIn(GoogleMap.MIN_ZOOM, GoogleMap.MAX_ZOOM))

    @JvmStatic
    fun newLatLng(latLng: LatLng): CameraUpdate = CameraUpdate(latLng, null)
}
