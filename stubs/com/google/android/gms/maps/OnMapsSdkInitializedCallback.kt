// Stand-in for Google Maps' com.google.android.gms.maps.OnMapsSdkInitializedCallback (play-services-maps not on the class path).
package com.google.android.gms.maps

fun interface OnMapsSdkInitializedCallback {
    fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer)
}
