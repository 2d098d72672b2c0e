// Stand-in for com.rd.PageIndicatorView (no registry serves the library): one dot per ViewPager page.
package com.rd

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cytevex.android.cytevex.R
import com.rd.animation.type.AnimationType

/**
 * Draws a dot per page of the ViewPager named by app:piv_viewPager and marks the current one,
 * following page changes and scrolls.
 */
class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val viewPagerId: Int
    private var viewPager: ViewPager? = null
    private var animationType = AnimationType.NONE
    private var scrollPosition = 0
    private var scrollOffset = 0f
    private val density = resources.displayMetrics.density
    private val radius = 4 * density
    private val spacing = 8 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    /** Number of dots (pages). */
    var count: Int = 0
        private set

    /** Index of the marked dot. */
    var selection: Int = 0
        private set

    var unselectedColor: Int = Color.rgb(0xCC, 0xCC, 0xCC)
    var selectedColor: Int = Color.rgb(0x27, 0x6E, 0xF1)

    private val pageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            scrollPosition = position
            scrollOffset = positionOffset
            invalidate()
        }

        override fun onPageSelected(position: Int) {
            selection = position
            invalidate()
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollPosition = selection
                scrollOffset = 0f
                invalidate()
            }
        }
    }

    private val dataObserver = object : DataSetObserver() {
        override fun onChanged() {
            readPager()
        }
    }

    private val adapterListener = ViewPager.OnAdapterChangeListener { _, oldAdapter, newAdapter ->
        oldAdapter?.unregisterDataSetObserver(dataObserver)
        newAdapter?.registerDataSetObserver(dataObserver)
        readPager()
    }

    init {
        val values = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView)
        viewPagerId = values.getResourceId(R.styleable.PageIndicatorView_piv_viewPager, View.NO_ID)
        values.recycle()
    }

    fun setAnimationType(type: AnimationType?) {
        animationType = type ?: AnimationType.NONE
        invalidate()
    }

    /** Follows this pager instead of the one named in the layout. */
    fun setViewPager(pager: ViewPager?) {
        viewPager?.let { detach(it) }
        viewPager = pager
        pager?.let { attach(it) }
        readPager()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (viewPager == null && viewPagerId != View.NO_ID) {
            var parentView = parent
            while (parentView is ViewGroup && viewPager == null) {
                viewPager = parentView.findViewById(viewPagerId)
                parentView = parentView.parent
            }
            viewPager?.let { attach(it) }
        }
        readPager()
    }

    override fun onDetachedFromWindow() {
        viewPager?.let { detach(it) }
        viewPager = null
        super.onDetachedFromWindow()
    }

    private fun attach(pager: ViewPager) {
        pager.addOnPageChangeListener(pageListener)
        pager.addOnAdapterChangeListener(adapterListener)
        pager.adapter?.registerDataSetObserver(dataObserver)
    }

    private fun detach(pager: ViewPager) {
        pager.removeOnPageChangeListener(pageListener)
        pager.removeOnAdapterChangeListener(adapterListener)
        pager.adapter?.let { adapter: PagerAdapter -> adapter.unregisterDataSetObserver(dataObserver) }
    }

    private fun readPager() {
        val pager = viewPager
        val newCount = pager?.adapter?.count ?: 0
        val newSelection = pager?.currentItem ?: 0
        if (newCount != count) {
            count = newCount
            requestLayout()
        }
        selection = newSelection.coerceIn(0, maxOf(count - 1, 0))
        scrollPosition = selection
        scrollOffset = 0f
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dots = maxOf(count, 0)
        val width = (dots * 2 * radius + maxOf(dots - 1, 0) * spacing).toInt() + paddingLeft + paddingRight
        val height = (2 * radius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    private fun centerX(index: Int): Float = paddingLeft + radius + index * (2 * radius + spacing)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (count == 0) return
        val cy = paddingTop + radius
        paint.color = unselectedColor
        for (i in 0 until count) {
            canvas.drawCircle(centerX(i), cy, radius, paint)
        }
        paint.color = selectedColor
        val from = centerX(scrollPosition)
        val to = centerX(minOf(scrollPosition + 1, count - 1))
        if (animationType == AnimationType.WORM && scrollOffset > 0f) {
            // First half: the front reaches the next dot; second half: the back follows it.
            val front = from + (to - from) * minOf(scrollOffset * 2, 1f)
            val back = from + (to - from) * maxOf(scrollOffset * 2 - 1, 0f)
            rect.set(back - radius, cy - radius, front + radius, cy + radius)
            canvas.drawRoundRect(rect, radius, radius, paint)
        } else {
            val marked = if (animationType == AnimationType.WORM) scrollPosition else selection
            canvas.drawCircle(centerX(marked), cy, radius, paint)
        }
    }
}
