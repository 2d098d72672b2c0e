package com.cytevex.android.cytevex.screen.custom.horizontalcalendar.datepicker

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import unnamed.CalendarAdapter
import unnamed.DayClickListener

/**
 * Horizontal list of days starting at year/month/date (month zero-based). Position n is n days
 * after that first date; CalendarAdapter binds and highlights the days.
 */
class TimelineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    var year: Int = 0
        private set
    var month: Int = 0
        private set
    var date: Int = 0
        private set

    private val calendarAdapter: CalendarAdapter

    init {
        val today = Calendar.getInstance()
        year = today.get(Calendar.YEAR)
        month = today.get(Calendar.MONTH)
        date = today.get(Calendar.DAY_OF_MONTH)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        calendarAdapter = CalendarAdapter(this, -1)
        adapter = calendarAdapter
    }

    fun setInitialDate(year: Int, month: Int, date: Int) {
        this.year = year
        this.month = month
        this.date = date
        calendarAdapter.notifyDataSetChanged()
    }

    fun setOnDayClickListener(listener: DayClickListener?) {
        calendarAdapter.setOnDayClickListener(listener)
    }

    /**
     * Highlights the day at position and rebinds the rows; -1 clears the highlight.
     */
    fun selectPosition(position: Int) {
        calendarAdapter.setSelectedPosition(position)
        calendarAdapter.notifyDataSetChanged()
    }

    /**
     * Day offset of calendar from the first date, counted on calendar days (a DST change does not
     * shift it); a day before the first date gives a negative offset.
     */
    fun positionOf(calendar: Calendar): Int {
        val first = Calendar.getInstance()
        first.clear()
        first.set(year, month, date, 12, 0, 0)
        val day = Calendar.getInstance()
        day.clear()
        day.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 12, 0, 0)
        return Math.round((day.timeInMillis - first.timeInMillis) / 86_400_000.0).toInt()
    }
}
