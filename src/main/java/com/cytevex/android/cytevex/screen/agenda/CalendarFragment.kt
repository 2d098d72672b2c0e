/*
 * Shows the user's appointments in a tabbed pager, with a popup that filters them by patient. It
 * shares its AppointmentListViewModel with the host activity. onViewCreated gives the view model
 * its refresh flag and tab colours, binds the views, loads patients, observes errors and builds
 * the pager. onResume then reloads appointments each time the screen returns. The filter popup and
 * close button both pass a menu position to selectPatient, and the tab listener keeps only the
 * selected tab's title bold.
 */
package com.cytevex.android.cytevex.screen.agenda

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.tracking.TrackingActionEnums
import com.cytevex.android.cytevex.data.tracking.TrackingDisplayEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import com.cytevex.android.cytevex.screen.custom.CustomViewPager
import unnamed.Injectable
import unnamed.AppointmentListViewModel
import unnamed.AppointmentsPagerAdapter
import unnamed.BaseFragment
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
import javax.inject.Inject

class CalendarFragment : BaseFragment(), Injectable {
    // Shared with the hosting activity so the pager's child fragments see the same state
    val viewModel: AppointmentListViewModel by viewModels({ requireActivity() }, { viewModelFactory })

    /**
     * Bound in onViewCreated. Reading any of these earlier throws
     * UninitializedPropertyAccessException, and the click and tab listeners depend on them being
     * set.
     */
    lateinit var calendarViewpager: CustomViewPager
    lateinit var calendarTabLayout: TabLayout
    lateinit var filter: TextView
    lateinit var filterIndicator: LinearLayout
    lateinit var filterName: TextView
    lateinit var closeFilter: ImageView

    /**
     * The viewModels delegate reads this factory lazily on first access to viewModel, so injection
     * must happen before onViewCreated touches viewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_calendar, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first, so coming back to the screen refetches the
        // list.
        viewModel.loadAppointments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The colours are resolved from this fragment's context and passed in order: unselected,
        // reselected, selected. requireContext throws if the fragment is detached.
        viewModel.onRefreshStateChanged(false)
        viewModel.onTabUnselected(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        viewModel.onTabReselected(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
        viewModel.onTabSelected(ContextCompat.getColor(requireContext(), R.color.hlc_blue))

        calendarViewpager = view.findViewById(R.id.calendar_viewpager)
        calendarTabLayout = view.findViewById(R.id.calendar_tabs)

        filterIndicator = view.findViewById(R.id.filter_indicator)
        filterName = view.findViewById(R.id.filtered_name)
        closeFilter = view.findViewById(R.id.close_filter)
        filter = view.findViewById(R.id.filter)

        // Logged each time the view is created, including after a view is recreated.
        TrackingManager.trackActions(TrackingActionEnums.Next_RDV_Clicked)
        TrackingManager.trackScreen(TrackingDisplayEnums.Mes_RDV_Display)

        viewModel.loadPatients()

        observeRetrieveError()
        setupViewPager()

        filter.setOnClickListener { v ->
            val popup = PopupMenu(requireContext(), filter)

            // Each name gets its list position as both item id and order, so ids run 0..n-1.
            var i = 0
            viewModel.getPatientNames().forEach { name ->
                popup.menu.add(0, i, i++, name)
            }

            popup.setOnMenuItemClickListener { item: MenuItem ->

                // item 0 clears the filter, the others map to patients shifted by one
                if (item.itemId == 0) {
                    filterIndicator.visibility = View.GONE
                    filterName.text = ""
                } else {
                    // The id is shifted back into patients. Picking item 2, for example, labels
                    // the filter with patients[1].
                    filterName.text = "Trier pour " + viewModel.patients.get(item.itemId - 1).getNameOfPatient()
                    filterIndicator.visibility = View.VISIBLE
                }

                viewModel.selectPatient(item.itemId)

                // Returning false tells PopupMenu the click was not consumed here.
                false
            }

            popup.show()
        }

        // Resets to selection 0 like menu item 0, but leaves filterName's text as it was.
        closeFilter.setOnClickListener { v ->
            viewModel.selectPatient(0)
            filterIndicator.visibility = View.GONE
        }
    }

    fun observeRetrieveError() {
        // Bound to the view's lifecycle, so a recreated view does not add a second observer; the
        // dialog shows for any emitted value.
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer<Boolean> { error ->
            showResourceDialog(R.string.warning_title, R.string.retrieve_appointment_message_error)
        })
    }

    fun setupViewPager() {
        // childFragmentManager keeps the page fragments nested under this fragment's lifecycle.
        val adapter = AppointmentsPagerAdapter(requireContext(), childFragmentManager)
        calendarViewpager.adapter = adapter

        // Creates one tab per adapter page and keeps tab selection and the pager position in step.
        calendarTabLayout.setupWithViewPager(calendarViewpager)

        // Assumes child 0 of the TabLayout holds one LinearLayout per tab, with the title TextView
        // at index 1. The first tab starts selected, so it is made bold and the rest normal.
        if (calendarTabLayout.tabCount > 0) {
            for (i in 0..(calendarTabLayout.tabCount - 1)) {
                if (calendarTabLayout.getTabAt(i) != null) {
                    if (i == 0) {
                        // select first bold
                        (((calendarTabLayout.getChildAt(0) as ViewGroup).getChildAt(0) as LinearLayout).getChildAt(1) as TextView).setTypeface((((calendarTabLayout.getChildAt(0) as ViewGroup).getChildAt(0) as LinearLayout).getChildAt(1) as TextView).typeface, Typeface.BOLD)
                    } else {
                        (((calendarTabLayout.getChildAt(0) as ViewGroup).getChildAt(i) as LinearLayout).getChildAt(1) as TextView).setTypeface(null, Typeface.NORMAL)
                    }
                }
            }
        }

        // Bold follows selection: it is removed from the tab being left and added to the new one.
        // Reselecting a tab changes nothing.
        calendarTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (((calendarTabLayout.getChildAt(0) as ViewGroup).getChildAt(tab.position) as LinearLayout).getChildAt(1) as TextView).setTypeface(null, Typeface.NORMAL)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // select bold
                (((calendarTabLayout.getChildAt(0) as ViewGroup).getChildAt(tab.position) as LinearLayout).getChildAt(1) as TextView).setTypeface((((calendarTabLayout.getChildAt(0) as ViewGroup).getChildAt(tab.position) as LinearLayout).getChildAt(1) as TextView).typeface, Typeface.BOLD)
            }
        })

    }

    companion object
}
