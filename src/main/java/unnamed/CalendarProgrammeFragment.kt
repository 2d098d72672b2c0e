/*
 * Shows the upcoming appointments from a view model shared with the host activity, with
 * pull-to-refresh and an empty-state message. onViewCreated binds the views, builds the adapter
 * with this fragment as its selection listener, and only then starts observing. Each upcoming list
 * that arrives stops the spinner, swaps between the list and the empty message, and feeds the
 * adapter. Tapping an appointment records a tracking action and opens the details screen, passing
 * that appointment along.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Appointment
import com.cytevex.android.cytevex.data.tracking.TrackingActionEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import com.cytevex.android.cytevex.screen.appointmentdetails.AppointmentDetailsActivity
import javax.inject.Inject

class CalendarProgrammeFragment : BaseFragment(), Injectable,AppointmentSelectionListener {

    /**
     * Must be injected before viewModel is first read, because the viewModels delegate lazily
     * takes this as its factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var programmeAppointmentList: RecyclerView
    private lateinit var swipeToRefresh: SwipeRefreshLayout
    private lateinit var calendarProgramNoAppointmentView: TextView
    private lateinit var adapter: AppointmentAdapter
    // Shared with the hosting activity's view model store
    private val viewModel: AppointmentListViewModel by viewModels({ requireActivity() }) { viewModelFactory }


    companion object {
        fun newInstance(): CalendarProgrammeFragment {
            return CalendarProgrammeFragment()
        }
    }


    /**
     * The adapter calls this because it receives this fragment as its listener; the appointment
     * travels as an intent extra, so it must be parcelable or serializable.
     */
    override fun onAppointment(appointment: Appointment) {
        TrackingManager.trackActions(TrackingActionEnums.RDV_Clicked)
        startActivity(Intent(requireActivity(), AppointmentDetailsActivity::class.java).also {
            it.putExtra(AppointmentDetailsActivity.EXTRA_APPOINTMENT, appointment)
        })
    }

    private fun observeViewModel() {
        // Binding to viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view doesn't stack observers pointing at old views.
        viewModel.upcomingLiveData.observe(viewLifecycleOwner, Observer {
            swipeToRefresh.isRefreshing = false
            // An empty list still reaches the adapter below, so stale rows are cleared while the
            // message shows.
            if (it.isEmpty()) {
                calendarProgramNoAppointmentView.visibility = View.VISIBLE
                programmeAppointmentList.visibility = View.GONE
            } else {
                calendarProgramNoAppointmentView.visibility = View.GONE
                programmeAppointmentList.visibility = View.VISIBLE
            }
            adapter.setAppointments(it)
        })
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer {
            swipeToRefresh.isRefreshing = !it
        })
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_calendar_programme, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        programmeAppointmentList = view.findViewById(R.id.calendar_programme_list)
        swipeToRefresh = view.findViewById(R.id.calendar_swipe_to_refresh)
        calendarProgramNoAppointmentView = view.findViewById(R.id.calendar_program_no_appointment_view)
        // A pull only asks the view model to reload; the UI updates through the observers.
        swipeToRefresh.setOnRefreshListener { viewModel.loadAppointments() }
        // The spinner stays on until the first upcoming list emission turns it off.
        swipeToRefresh.isRefreshing = true
        adapter = AppointmentAdapter(requireContext(), this)
        programmeAppointmentList.adapter = adapter
        // Must run last: LiveData delivers its current value on observe, and the observer touches
        // the lateinit views and adapter.
        observeViewModel()
    }
}
