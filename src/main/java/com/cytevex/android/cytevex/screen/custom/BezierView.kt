/*
 * Paints a filled shape across the top of the view: a straight top edge, down the right edge, then
 * a quadratic curve back to the left edge, closed along the left side. onSizeChanged stores the
 * four corner points from the new size and onDraw reads them. Until the first size change every
 * point sits at the origin, so nothing visible is drawn.
 */
package com.cytevex.android.cytevex.screen.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.cytevex.android.cytevex.R
import androidx.core.content.ContextCompat

class BezierView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var paint = Paint()
    private var topLeftPoint = PointF(0.0f, 0.0f)
    private var bottomLeftPoint = PointF(0.0f, 0.0f)
    private var topRightPoint = PointF(0.0f, 0.0f)
    private var bottomRightPoint = PointF(0.0f, 0.0f)
    val END_OFFSET_FOR_CONTROL_POINT = 50f

    init {
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        // LinearLayout is a ViewGroup and skips onDraw by default; clearing this flag lets the
        // shape get painted.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val path = Path()
        // Replaces the white set in init on every draw.
        paint.color = ContextCompat.getColor(context, R.color.refonte_background_color)
        path.moveTo(topLeftPoint.x, topLeftPoint.y)
        path.lineTo(topRightPoint.x, topRightPoint.y)
        path.lineTo(bottomRightPoint.x, bottomRightPoint.y)
        // Curved bottom edge, bending below the bottom-right point
        path.quadTo(
            bottomRightPoint.x,
            bottomRightPoint.y + END_OFFSET_FOR_CONTROL_POINT,
            bottomLeftPoint.x,
            bottomLeftPoint.y
        )
        path.close()
        canvas.drawPath(path, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        topLeftPoint.x = 0f
        topLeftPoint.y = 0f
        bottomLeftPoint.x = 0f
        bottomLeftPoint.y = h - 100f
        topRightPoint.x = w.toFloat()
        topRightPoint.y = 0f
        bottomRightPoint.x = w.toFloat()
        // With h = 300 the curve runs from (w, 250) to (0, 200), with its control point at (w,
        // 300), so it dips toward the bottom edge near the right side.
        bottomRightPoint.y = h - END_OFFSET_FOR_CONTROL_POINT
    }

}
