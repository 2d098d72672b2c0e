/*
 * Resolves a drawable resource and rasterises it onto a new, initially transparent ARGB_8888
 * bitmap of the same size, so vector drawables can be used where only bitmaps are accepted.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Draws drawables (vector ones included) into bitmaps, e.g. for map marker icons.
 */
object BitmapUtils {

    /**
     * The drawable at its intrinsic size (1 px where it has none), or null when it does not resolve.
     */
    fun vectorToBitmap(@DrawableRes drawableId: Int, context: Context): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, drawableId) ?: return null
        // Drawables without an intrinsic size report -1, and Bitmap.createBitmap throws for sides
        // below 1, hence the floor of 1.
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
