// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (play-services-maps not on the class path).
package com.google.android.gms.maps.model

/**
 * A marker placed on a map; changes redraw the map it belongs to.
 */
class Marker internal constructor(
    position: LatLng,
    title: String?,
    val icon: BitmapDescriptor,
    private val owner: Owner
) {
    /** What the map does when one of its markers changes. */
    internal interface Owner {
        fun onMarkerChanged(marker: Marker)

        fun onMarkerRemoved(marker: Marker)
    }

    var position: LatLng = position
        set(value) {
            field = value
            owner.onMarkerChanged(this)
        }

    var title: String? = title
        set(value) {
            field = value
            owner.onMarkerChanged(this)
        }

    /** Any object the app attaches to the marker. */
    var tag: Any? = null

    var isInfoWindowShown: Boolean = false
        private set

    /**
     * Shows the title above the marker; a marker without a title has no info window.
     */
    fun showInfoWindow() {
        if (title == null) return
        // Other markers' info windows stay open, unlike the real map, where showing one hides the
        // rest.
        isInfoWindowShown = true
        owner.onMarkerChanged(this)
    }

    fun hideInfoWindow() {
        isInfoWindowShown = false
        owner.onMarkerChanged(this)
    }

    fun remove() {
        isInfoWindowShown = false
        owner.onMarkerRemoved(this)
    }
}
