// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (play-services-maps not on the class path).
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * The map of a SupportMapFragment: keeps its markers and camera and tells the listeners about
 * camera moves, taps and marker clicks (from MapRendererView or from the camera calls).
 */
class GoogleMap internal constructor() {

    fun interface OnMarkerClickListener {
        /** True when the listener handled the click; else the map shows the info window and centres the marker. */
        fun onMarkerClick(marker: Marker): Boolean
    }

    fun interface OnMapClickListener {
        fun onMapClick(point: LatLng)
    }

    fun interface OnCameraMoveListener {
        fun onCameraMove()
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    private val markerList = mutableListOf<Marker>()
    private var markerClickListener: OnMarkerClickListener? = null
    private var mapClickListener: OnMapClickListener? = null
    private var cameraMoveListener: OnCameraMoveListener? = null
    private var cameraIdleListener: OnCameraIdleListener? = null

    /** Redraws the view showing this map. */
    internal var onChanged: (() -> Unit)? = null

    var cameraPosition: CameraPosition = CameraPosition(LatLng(0.0, 0.0), MIN_ZOOM)
        private set

    /** Markers on the map, oldest first. */
    val markers: List<Marker>
        get() = markerList.toList()

    private val markerOwner = object : Marker.Owner {
        override fun onMarkerChanged(marker: Marker) {
            onChanged?.invoke()
        }

        override fun onMarkerRemoved(marker: Marker) {
            markerList.remove(marker)
            onChanged?.invoke()
        }
    }

    /**
     * Places a marker; null when the options have no position.
     */
    fun addMarker(options: MarkerOptions): Marker? {
        val position = options.position ?: return null
        val marker = Marker(position, options.title, options.icon ?: BitmapDescriptorFactory.defaultMarker(), markerOwner)
        markerList.add(marker)
        onChanged?.invoke()
        return marker
    }

    /** Removes every marker. */
    fun clear() {
        markerList.clear()
        onChanged?.invoke()
    }

    fun moveCamera(update: CameraUpdate) {
        setCamera(update.applyTo(cameraPosition))
    }

    /** Moves at once: the stand-in draws no animation. */
    fun animateCamera(update: CameraUpdate) {
        moveCamera(update)
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    fun setOnMapClickListener(listener: OnMapClickListener?) {
        mapClickListener = listener
    }

    fun setOnCameraMoveListener(listener: OnCameraMoveListener?) {
        cameraMoveListener = listener
    }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        cameraIdleListener = listener
    }

    /** A move followed by the camera coming to rest, as after a drag or a camera call. */
    internal fun setCamera(position: CameraPosition) {
        moveCameraBy(position)
        cameraIdle()
    }

    internal fun moveCameraBy(position: CameraPosition) {
        cameraPosition = position
        onChanged?.invoke()
        cameraMoveListener?.onCameraMove()
    }

    internal fun cameraIdle() {
        cameraIdleListener?.onCameraIdle()
    }

    internal fun clickMarker(marker: Marker) {
        if (markerClickListener?.onMarkerClick(marker) == true) return
        // Other markers keep their info windows open here, while the real map shows only one at a
        // time.
        marker.showInfoWindow()
        setCamera(CameraPosition(marker.position, cameraPosition.zoom))
    }

    internal fun clickMap(point: LatLng) {
        // Open info windows stay open here; the real map closes them when the map is tapped.
        mapClickListener?.onMapClick(point)
    }

    companion object {
        const val MIN_ZOOM: Float = 2.0f
        const val MAX_ZOOM: Float = 21.0f
    }
}
