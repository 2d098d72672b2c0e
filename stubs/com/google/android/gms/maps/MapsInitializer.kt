// Stand-in for Google Maps' com.google.android.gms.maps.MapsInitializer (play-services-maps not on the class path).
package com.google.android.gms.maps

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Picks the renderer the maps of this process use. The stand-in has one renderer, reported as
 * LATEST whatever is asked.
 */
object MapsInitializer {
    enum class Renderer { LEGACY, LATEST }

    /** Renderer chosen by the first initialize call, null before it. */
    @JvmStatic
    var renderer: Renderer? = null
        private set

    /**
     * Returns 0 (success); the callback runs on the main thread.
     */
    @JvmStatic
    fun initialize(context: Context, preferredRenderer: Renderer?, callback: OnMapsSdkInitializedCallback?): Int {
        val chosen = renderer ?: Renderer.LATEST
        renderer = chosen
        if (callback != null) {
            Handler(Looper.getMainLooper()).post { callback.onMapsSdkInitialized(chosen) }
        }
        return 0
    }
}
