// Stand-in for com.eyalbira.loadingdots.LoadingDots (no registry serves the library): three dots jumping in turn.
package com.eyalbira.loadingdots

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import kotlin.math.PI
import kotlin.math.sin

/**
 * A row of dots that jump one after the other while the animation runs ("someone is typing").
 */
class LoadingDots @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val density = resources.displayMetrics.density
    private val jumpHeight = 4 * density
    private val dots = mutableListOf<View>()
    private var animator: ValueAnimator? = null

    val isAnimating: Boolean
        get() = animator?.isRunning == true

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = (8 * density).toInt()
        repeat(DOTS_COUNT) {
            val dot = View(context)
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.OVAL
            shape.setColor(Color.GRAY)
            dot.background = shape
            val params = LayoutParams(size, size)
            params.setMargins(size / 4, (jumpHeight).toInt(), size / 4, 0)
            addView(dot, params)
            dots.add(dot)
        }
    }

    fun startAnimation() {
        if (isAnimating) return
        val loop = ValueAnimator.ofFloat(0f, 1f)
        loop.duration = LOOP_DURATION
        loop.repeatCount = ValueAnimator.INFINITE
        loop.interpolator = LinearInterpolator()
        loop.addUpdateListener { update(it.animatedValue as Float) }
        animator = loop
        loop.start()
    }

    fun stopAnimation() {
        animator?.cancel()
        animator = null
        dots.forEach { it.translationY = 0f }
    }

    /**
     * Each dot jumps during its own share of the loop, the first dot first.
     */
    private fun update(fraction: Float) {
        dots.forEachIndexed { index, dot ->
            val phase = fraction * (DOTS_COUNT + 1) - index
            dot.translationY = if (phase in 0f..1f) -jumpHeight * sin(phase * PI).toFloat() else 0f
        }
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val DOTS_COUNT = 3
        private const val LOOP_DURATION = 1200L
    }
}
