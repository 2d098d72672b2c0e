package com.cytevex.android.cytevex.screen.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Code field drawn as one underlined slot per digit (6 by default, android:maxLength overrides
 * it). Text, watchers and input behave as in any EditText; only the drawing differs.
 */
class PinEntryEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val slotCount: Int =
        attrs?.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 6) ?: 6
    private val slotSpacing = 8 * resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 2 * resources.displayMetrics.density
    }

    init {
        filters = arrayOf(InputFilter.LengthFilter(slotCount))
        inputType = InputType.TYPE_CLASS_NUMBER
        isCursorVisible = false
        setBackgroundResource(0)
    }

    override fun onDraw(canvas: Canvas) {
        val available = width - paddingLeft - paddingRight
        val slotWidth = (available - slotSpacing * (slotCount - 1)) / slotCount
        val bottom = (height - paddingBottom).toFloat()
        val text = text?.toString() ?: ""
        val textPaint = paint
        textPaint.color = currentTextColor
        linePaint.color = currentTextColor
        val widths = FloatArray(text.length)
        textPaint.getTextWidths(text, widths)
        for (i in 0 until slotCount) {
            val left = paddingLeft + i * (slotWidth + slotSpacing)
            canvas.drawLine(left, bottom, left + slotWidth, bottom, linePaint)
            if (i < text.length) {
                // Each digit is centred above its underline.
                val x = left + slotWidth / 2 - widths[i] / 2
                canvas.drawText(text, i, i + 1, x, bottom - linePaint.strokeWidth * 2, textPaint)
            }
        }
    }
}
