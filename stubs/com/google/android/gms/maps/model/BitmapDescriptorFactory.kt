// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptorFactory (play-services-maps not on the class path).
package com.google.android.gms.maps.model

import android.graphics.Bitmap

object BitmapDescriptorFactory {
    const val HUE_RED: Float = 0.0f

    /**
     * The default pin in the colour of hue (degrees, wrapped into 0 to 360).
     */
    @JvmStatic
    fun defaultMarker(hue: Float): BitmapDescriptor = BitmapDescriptor(null, ((hue % 360f) + 360f) % 360f)

    @JvmStatic
    fun defaultMarker(): BitmapDescriptor = defaultMarker(HUE_RED)

    @JvmStatic
    fun fromBitmap(image: Bitmap): BitmapDescriptor = BitmapDescriptor(image, HUE_RED)
}
