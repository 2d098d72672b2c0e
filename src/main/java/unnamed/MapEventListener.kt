/*
 * Callback contract for map interactions: marker drags, map taps and marker info requests.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng

interface MapEventListener {
    fun onMarkerMoved(markerId: String, newPos: LatLng)
    fun onMapTap(mapWorldCoord: LatLng)
    fun onMarkerInfo(markerId: String, markerPos: LatLng, tapCoordinate: String)
}
