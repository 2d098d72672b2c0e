/*
 * Shows the user's past appointments in a pull-to-refresh list, or a message when there are none.
 * Views are looked up in onViewCreated, then the fragment observes the activity-scoped view
 * model's past-appointment and loading streams through the view lifecycle. A swipe asks the view
 * model to reload, and the results arrive through the past-appointment observer. Tapping a row,
 * reported through AppointmentSelectionListener, records a tracking event and opens the details
 * screen with the chosen appointment.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Appointment
import com.cytevex.android.cytevex.data.tracking.TrackingActionEnums
import com.cytevex.android.cytevex.data.tracking.TrackingDisplayEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import com.cytevex.android.cytevex.screen.appointmentdetails.AppointmentDetailsActivity
import javax.inject.Inject
import androidx.lifecycle.Observer

class CalendarHistoryFragment : BaseFragment(), Injectable, AppointmentSelectionListener {

    companion object {
        fun newInstance(): CalendarHistoryFragment {
            return CalendarHistoryFragment()
        }
    }

    /**
     * Filled in by dependency injection; it must be set before viewModel is first read, because
     * the viewModels delegate asks for the factory lazily on first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    // Shared with the hosting activity
    val viewModel: AppointmentListViewModel by viewModels({ requireActivity() }) {
        viewModelFactory
    }

    private lateinit var calendarHystoryList: RecyclerView
    private lateinit var swipeToRefresh: SwipeRefreshLayout
    private lateinit var calendarHistoryNoAppointmentView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_calendar_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lateinit views are assigned here, before observeViewModel runs, because the observer
        // callbacks below touch them.
        calendarHystoryList = view.findViewById(R.id.calendar_hystory_list)
        swipeToRefresh = view.findViewById(R.id.calendar_swipe_to_refresh)
        calendarHistoryNoAppointmentView = view.findViewById(R.id.calendar_history_no_appointment_view)

        // This only starts a reload; the new list reaches the screen through the pastLiveData
        // observer.
        swipeToRefresh.setOnRefreshListener {
            viewModel.loadAppointments()
        }

        TrackingManager.trackScreen(TrackingDisplayEnums.Mes_RDV_Display)

        observeViewModel()
    }

    /************************************************************************************************************
     * TrackingManager/Click Action
     */

    override fun onAppointment(appointment: Appointment) {
        TrackingManager.trackActions(TrackingActionEnums.RDV_Clicked)
        // The appointment is passed as an intent extra under the key that the details activity
        // supplies.
        val intent = Intent(requireActivity(), AppointmentDetailsActivity::class.java)
        intent.putExtra(AppointmentDetailsActivity.getExtraKey(), appointment)
        startActivity(intent)
    }

    /************************************************************************************************************
     * Appointment LiveData Observers
     */

    // Observe ViewModel
    // ----------------------------
    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so the callback runs only while the view exists and the
        // lateinit views are set.
        viewModel.pastLiveData.observe(viewLifecycleOwner, object : Observer<List<Appointment>> {
            override fun onChanged(list: List<Appointment>) {
                // An empty list hides the list and shows the fixed no-history message in its
                // place.
                if(list.isEmpty()) {
                    calendarHistoryNoAppointmentView.visibility = View.VISIBLE
                    calendarHistoryNoAppointmentView.text = "Vous n'avez pas de rendez-vous dans votre historique"
                    calendarHystoryList.visibility = View.GONE
                } else {
                    calendarHistoryNoAppointmentView.visibility = View.GONE
                    calendarHystoryList.visibility = View.VISIBLE
                    // Each non-empty emission builds a new adapter, with this fragment as the
                    // click listener, instead of updating the previous one.
                    val adapter = AppointmentAdapter(requireContext(), this@CalendarHistoryFragment)
                    calendarHystoryList.adapter = adapter
                    adapter.setAppointments(list)
                }
            }
        })

        viewModel.loadingLiveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(loading: Boolean) {
                swipeToRefresh.isRefreshing = !loading
                if (!loading) {
                    calendarHistoryNoAppointmentView.text = "Chargement de votre historique en cours"
                }
            }
        })
    }
}
