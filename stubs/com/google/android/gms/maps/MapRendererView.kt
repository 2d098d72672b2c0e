// Stand-in for the Google Maps renderer (play-services-maps not on the class path): draws a GoogleMap's markers.
package com.google.android.gms.maps

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.hypot
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin

/**
 * Plain map surface in Web Mercator: markers as pins (or their bitmaps) around the camera, the
 * titles of open info windows above them. A drag pans the camera, a tap clicks a marker or the map.
 */
@SuppressLint("ViewConstructor")
internal class MapRendererView(context: Context, private val map: GoogleMap) : View(context) {

    private val density = resources.displayMetrics.density
    private val pinPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = 12 * density
        textAlign = Paint.Align.CENTER
    }
    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false

    init {
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF))
        map.onChanged = { invalidate() }
    }

    /** World width in pixels at the camera's zoom. */
    private fun worldSize(): Double = 256.0 * density * 2.0.pow(map.cameraPosition.zoom.toDouble())

    private fun worldX(latLng: LatLng): Double = (latLng.longitude + 180.0) / 360.0 * worldSize()

    private fun worldY(latLng: LatLng): Double {
        val s = sin(latLng.latitude.coerceIn(-85.0, 85.0) * PI / 180.0)
        return (0.5 - ln((1 + s) / (1 - s)) / (4 * PI)) * worldSize()
    }

    private fun toLatLng(x: Double, y: Double): LatLng {
        val size = worldSize()
        val lng = x / size * 360.0 - 180.0
        val n = PI - 2.0 * PI * y / size
        val lat = 180.0 / PI * atan(0.5 * (exp(n) - exp(-n)))
        return LatLng(lat, lng)
    }

    private fun screenX(latLng: LatLng): Float = (worldX(latLng) - worldX(map.cameraPosition.target) + width / 2.0).toFloat()

    private fun screenY(latLng: LatLng): Float = (worldY(latLng) - worldY(map.cameraPosition.target) + height / 2.0).toFloat()

    /** The point under a screen position. */
    fun fromScreen(x: Float, y: Float): LatLng {
        val target = map.cameraPosition.target
        return toLatLng(worldX(target) + x - width / 2.0, worldY(target) + y - height / 2.0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = 8 * density
        for (marker in map.markers) {
            val x = screenX(marker.position)
            val y = screenY(marker.position)
            val bitmap = marker.icon.bitmap
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, x - bitmap.width / 2f, y - bitmap.height, null)
            } else {
                pinPaint.color = Color.HSVToColor(floatArrayOf(marker.icon.hue, 0.75f, 0.95f))
                canvas.drawCircle(x, y - radius, radius, pinPaint)
            }
            val title = marker.title
            if (marker.isInfoWindowShown && title != null) {
                val top = y - 4 * radius
                val half = textPaint.measureText(title) / 2 + 6 * density
                canvas.drawRect(x - half, top - textPaint.textSize - 4 * density, x + half, top + 4 * density, bubblePaint)
                canvas.drawText(title, x, top, textPaint)
            }
        }
    }

    private fun markerAt(x: Float, y: Float): Marker? {
        val reach = 24 * density
        return map.markers.lastOrNull { hypot(screenX(it.position) - x, screenY(it.position) - y) <= reach }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only drags and taps are handled, so the pinch and double-tap zoom that Google Maps has
        // by default do nothing here.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = event.x
                lastY = event.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && hypot(event.x - downX, event.y - downY) > 8 * density) dragging = true
                if (dragging) {
                    val target = map.cameraPosition.target
                    val moved = toLatLng(worldX(target) - (event.x - lastX), worldY(target) - (event.y - lastY))
                    map.moveCameraBy(CameraPosition(moved, map.cameraPosition.zoom))
                    lastX = event.x
                    lastY = event.y
                }
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    map.cameraIdle()
                } else {
                    val marker = markerAt(event.x, event.y)
                    if (marker != null) map.clickMarker(marker) else map.clickMap(fromScreen(event.x, event.y))
                    performClick()
                }
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
