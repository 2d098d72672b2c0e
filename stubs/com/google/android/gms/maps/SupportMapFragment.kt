// Stand-in for Google Maps' com.google.android.gms.maps.SupportMapFragment (play-services-maps not on the class path).
package com.google.android.gms.maps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Shows its GoogleMap in a MapRendererView and hands the map to getMapAsync callbacks on the main
 * thread once the view exists.
 */
class SupportMapFragment : Fragment() {

    private val map = GoogleMap()
    private val waiting = mutableListOf<OnMapReadyCallback>()
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MapRendererView(inflater.context, map)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val callbacks = waiting.toList()
        waiting.clear()
        callbacks.forEach { callback -> handler.post { callback.onMapReady(map) } }
    }

    /**
     * This stub makes no thread check; the real getMapAsync throws IllegalStateException when
     * called off the main thread.
     */
    fun getMapAsync(callback: OnMapReadyCallback) {
        if (view != null) {
            handler.post { callback.onMapReady(map) }
        } else {
            waiting.add(callback)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): SupportMapFragment = SupportMapFragment()
    }
}
