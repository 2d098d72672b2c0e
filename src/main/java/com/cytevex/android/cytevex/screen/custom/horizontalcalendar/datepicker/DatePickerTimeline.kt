package com.cytevex.android.cytevex.screen.custom.horizontalcalendar.datepicker

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import java.util.Calendar
import unnamed.DayClickListener

/**
 * Horizontal day picker: a TimelineView of days from the initial date on. A tap on a day reports
 * year, month (zero-based), day, day of week (Calendar.DAY_OF_WEEK) and its position.
 */
class DatePickerTimeline @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val timelineView = TimelineView(context)

    init {
        orientation = VERTICAL
        addView(timelineView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun setInitialDate(year: Int, month: Int, date: Int) {
        timelineView.setInitialDate(year, month, date)
    }

    /**
     * Highlights date and scrolls it into view; null or a day before the initial date clears the
     * highlight.
     */
    fun setActiveDate(date: Calendar?) {
        val position = if (date == null) -1 else timelineView.positionOf(date)
        if (position < 0) {
            timelineView.selectPosition(-1)
        } else {
            timelineView.selectPosition(position)
            timelineView.scrollToPosition(position)
        }
    }

    fun selectPosition(position: Int) {
        timelineView.selectPosition(position)
    }

    /**
     * Scrolls the day at position into view.
     */
    fun scrollTo(position: Int) {
        timelineView.smoothScrollToPosition(position)
    }

    fun setOnDateSelectedListener(listener: OnDateSelectedListener?) {
        if (listener == null) {
            timelineView.setOnDayClickListener(null)
            return
        }
        timelineView.setOnDayClickListener(object : DayClickListener {
            override fun onDayClick(year: Int, month: Int, date: Int, dayWeek: Int, position: Int) {
                listener.onDateSelected(year, month, date, dayWeek, position)
            }

            override fun onDayUnavailable(year: Int, month: Int, date: Int, dayWeek: Int, isUnavailable: Boolean) {
                listener.onDateUnselected(year, month, date, dayWeek, isUnavailable)
            }
        })
    }

    interface OnDateSelectedListener {

        fun onDateSelected(year: Int, month: Int, day: Int, dayOfWeek: Int, position: Int)

        fun onDateUnselected(year: Int, month: Int, day: Int, dayOfWeek: Int, isSelected: Boolean)
    }
}
