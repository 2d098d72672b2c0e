package unnamed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.screen.custom.horizontalcalendar.datepicker.TimelineView
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date

class CalendarAdapter (
        private val timelineView: TimelineView,
        private var selectedPosition: Int
    ) : RecyclerView.Adapter<CalendarAdapter.DayViewHolder>() {

    /**
     * One Calendar is reused by every bind; java.util.Calendar is not thread-safe, so it must only
     * be used from the main thread.
     */
    private val calendar = Calendar.getInstance()

    private var disabledDates: MutableList<Date> = ArrayList()

    private var selectedView: View? = null

    private var dayClickListener: DayClickListener? = null


    fun setOnDayClickListener(dayClickListener: DayClickListener?) {
        this.dayClickListener = dayClickListener
    }

    /**
     * Does not notify the adapter; the highlight moves only when affected items are bound again.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun setDates(dates: Array<Date>) {
        // Copies the array into a new list and rebinds every item.
        disabledDates = ArrayList(dates.toList())
        notifyDataSetChanged()
    }

    // //////////////////////////////////////////////////////////////////
    // Adapter methods
    // //////////////////////////////////////////////////////////////////


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.horizontal_calendar_item_layout, parent, false)
        return DayViewHolder(view)
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {

        /* Resets the Calendar on each binding to avoid increments and decrements out of range
         * considering only the selected day, month and and year for this calendar instance */
        resetCalendar()

        // Sets the day WRT the position
        calendar.add(Calendar.DAY_OF_YEAR, position)

        // Adding to DAY_OF_YEAR rolls over months and years, e.g. December 30 plus position 3
        // gives January 2 of the next year.
        val year: Int = calendar.get(Calendar.YEAR)
        val month: Int = calendar.get(Calendar.MONTH)
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), which matches the indexes of
        // shortWeekdays, where slot 0 is unused.
        val dayWeek: Int = calendar.get(Calendar.DAY_OF_WEEK)
        val date: Int = calendar.get(Calendar.DAY_OF_MONTH)
        val fullDate: Date = calendar.time

        // Binds the item layout
        val monthDay = fullDate.toRowCalendarDayMonthString()
        val unavailableDate: Boolean = holder.bind(month, date, dayWeek, year, position, monthDay)

        // The listener is set again on every bind, because a recycled holder would otherwise keep
        // the values of the day it showed before.
        holder.getRootView().setOnClickListener { v -> onDayClicked(unavailableDate, position, year, month, date, dayWeek, v) }

    }

    /**
     * Int.MAX_VALUE items make the timeline effectively endless; position is a day offset from the
     * timeline's date, so position 0 is that date and position 30 is thirty days later.
     */
    override fun getItemCount(): Int = Int.MAX_VALUE

    private fun setSelectedView(selectedView: View?) {
        this.selectedView = selectedView
    }

    /**
     * Sets the calendar back to the timeline's date, at 1am
     */
    fun resetCalendar() {
        // Calendar.set changes year through second only and leaves milliseconds as they were.
        calendar.set(timelineView.year, timelineView.month, timelineView.date, 1, 0, 0)
    }

    /**
     * This method is called when a day item is clicked
     * It checks if this date is an unavailable date and set the callback method
     * @param isUnavailable - a flag to tell if this date is available or not
     * @param year - the year of the item clicked
     * @param month - the month of the item clicked
     * @param date - the date (day) of the item clicked
     * @param dayWeek - week of this item
     * @param v - the view clicked
     */
    private fun onDayClicked(isUnavailable: Boolean, position: Int, year: Int, month: Int, date: Int, dayWeek: Int, v: View) {

        // Only one item stays highlighted: the previous selection is reset to black text with no
        // background before the new one is styled.
        if (selectedView != null) {
            selectedView!!.background = null
            selectedView!!.findViewById<TextView>(R.id.dayView).setTextColor(Color.BLACK)
            selectedView!!.findViewById<TextView>(R.id.dateView).setTextColor(Color.BLACK)
        }

        if (!isUnavailable) {
            val context = timelineView.context
            v.background = ContextCompat.getDrawable(context, R.drawable.horizontal_calendar_background_shape)
            v.findViewById<TextView>(R.id.dayView).setTextColor(Color.WHITE)
            v.findViewById<TextView>(R.id.dateView).setTextColor(Color.WHITE)
            // The position is stored so that bind restores the highlight when this day scrolls
            // back into view.
            selectedPosition = position
            selectedView = v
            dayClickListener?.onDayClick(year, month, date, dayWeek, position)
        } else {
            dayClickListener?.onDayUnavailable(year, month, date, dayWeek, isUnavailable)
        }
    }

    companion object {

        private val WEEK_DAYS = DateFormatSymbols.getInstance().shortWeekdays
        private val MONTHS = DateFormatSymbols.getInstance().shortMonths
    }

    // //////////////////////////////////////////////////////////////////
    // Inner class
    // //////////////////////////////////////////////////////////////////

    inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val dayView: TextView = itemView.findViewById<TextView>(R.id.dayView)
        private val dateView: TextView = itemView.findViewById<TextView>(R.id.dateView)
        private val rootView: View = itemView.findViewById<View>(R.id.rootView)


        /**
         * Binds the data to individual item
         */
        fun bind(month: Int, date: Int, dayOfWeek: Int, year: Int, position: Int, dateAsString: String): Boolean {

            // bind runs right after onBindViewHolder has moved calendar to this day
            val isUnavailable = disabledDates.any { it.isSameDay(calendar.time) }

            dayView.text = WEEK_DAYS[dayOfWeek].capitalize()
            dateView.text = dateAsString

            if (selectedPosition == position) {
                //When view is reloaded, set this as selected
                rootView.background = ContextCompat.getDrawable(timelineView.context, R.drawable.horizontal_calendar_background_shape)
                dayView.setTextColor(Color.WHITE)
                dateView.setTextColor(Color.WHITE)

                //Maintain this as last selected
                setSelectedView(rootView)
            } else {
                rootView.background = null
                //Non selected view always with black letters
                dayView.setTextColor(Color.BLACK)
                dateView.setTextColor(Color.BLACK)
            }

            return isUnavailable
        }

        fun getRootView(): View {
            return rootView
        }
    }

}
