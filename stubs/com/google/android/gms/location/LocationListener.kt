// Stand-in for Google's com.google.android.gms.location.LocationListener (play-services-location not on the class path).
package com.google.android.gms.location

import android.location.Location

fun interface LocationListener {
    fun onLocationChanged(location: Location?)
}
