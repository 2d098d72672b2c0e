/*
 * RecyclerView asks getItemOffsets for each row's spacing, then calls onDraw before it draws the
 * rows, so each line is painted in the gap the offsets opened. Both methods work out the last
 * adapter position the same way, which keeps the reserved gaps and the drawn lines in step.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider drawable under every row but the last, inset by inset pixels at start and
 * end. Each row is offset by the divider's height so the line does not cover the next row.
 */
class DividerDecoration(private val divider: Drawable, private val inset: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With no adapter or no items this is -1, so no row qualifies; with 3 items it is 2, so
        // rows 0 and 1 get a gap.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // A row with no adapter position, such as one being removed, gets no gap.
        if (position != RecyclerView.NO_POSITION && position < last) {
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + inset
        val right = parent.width - parent.paddingRight - inset
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= last) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Adding translationY keeps the line attached to its row while the row is animated.
            val top = child.bottom + params.bottomMargin + Math.round(child.translationY)
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }
}
