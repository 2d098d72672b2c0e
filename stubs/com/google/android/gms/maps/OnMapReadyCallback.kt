// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (play-services-maps not on the class path).
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
