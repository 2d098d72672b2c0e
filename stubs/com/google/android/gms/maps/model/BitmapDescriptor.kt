// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps not on the class path).
package com.google.android.gms.maps.model

import android.graphics.Bitmap

/**
 * A marker image: a bitmap, or the default pin tinted with a hue (degrees, 0 to 360).
 */
class BitmapDescriptor internal constructor(val bitmap: Bitmap?, val hue: Float)
