/*
 * Runs the home screen. It shows pending appointments, or a search panel when there are none, plus
 * a second appointment list, quick-search tiles for fixed specialities, and a name-or-speciality
 * search form. onViewCreated binds the views, wires the listeners and calls observeViewModel,
 * which subscribes to live data on the activity-scoped AppointmentViewModel. Each reload
 * (onResume, a swipe, or a reloadAction broadcast) calls loadAppointments, and the appointments
 * observer stops the refresh spinner. Searches go through the view model and come back as Boolean
 * live data: false shows a no-availability dialog, true opens SearchResultActivity. The reload
 * receiver is registered in onResume and unregistered in onPause, so broadcasts are handled only
 * while the fragment is resumed.
 */
package com.cytevex.android.cytevex.screen.home

import android.animation.LayoutTransition
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Appointment
import com.cytevex.android.cytevex.data.model.Speciality
import com.cytevex.android.cytevex.data.tracking.TrackingActionEnums
import com.cytevex.android.cytevex.data.tracking.TrackingDisplayEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import com.cytevex.android.cytevex.screen.appointmentdetails.AppointmentDetailsActivity
import com.cytevex.android.cytevex.screen.custom.LoaderButton
import com.cytevex.android.cytevex.screen.search.SearchResultActivity
import unnamed.Injectable
import unnamed.AppointmentViewModel
import unnamed.BaseFragment
import unnamed.CommonUtils
import unnamed.DayAppointmentAdapter
import unnamed.DayDocAppointmentAdapter
import unnamed.DividerDecoration
import unnamed.SpecialitiesSpinnerAdapter
import androidx.core.content.ContextCompat
import javax.inject.Inject

/**
 * Home Screen:
 *
 * Display next appointment (from the list of pending appointments)
 * or shortcut to search page to plan a new appointment.
 */
class HomeFragment : BaseFragment(), Injectable {
    companion object {
        /**
         * Intent action that reloadReceiver listens for; broadcasting an Intent with this action
         * makes a resumed home screen reload its appointments.
         */
        val reloadAction = "BROADCAST_RELOAD_ON_NOTIFICATION"
    }

    /**
     * The factory lambda on viewModel reads this lateinit field, so it must be injected before
     * viewModel is first accessed, or an UninitializedPropertyAccessException is thrown.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the host activity, so the same AppointmentViewModel instance is shared with other
     * fragments of that activity and outlives this fragment's view.
     */
    val viewModel by activityViewModels<AppointmentViewModel> { viewModelFactory }

    private lateinit var actionSearch: LoaderButton
    private lateinit var swipeToRefresh: SwipeRefreshLayout
    private lateinit var dayAppointmentList: RecyclerView
    private lateinit var dayAppointmentAdapterList: DayAppointmentAdapter

    private lateinit var searchBySkillProgress: ProgressBar

    private lateinit var searchContainer: LinearLayout

    private lateinit var enSavoirPlusOne: TextView
    private lateinit var enSavoirPlusTwo: TextView
    private lateinit var enSavoirPlusThree: TextView

    private lateinit var docContainer: LinearLayout
    private lateinit var dayDocList: RecyclerView
    /**
     * Set by searchBySkill and cleared only in the searchByNameLoadedLiveData observer, so tile
     * taps are ignored while an earlier tile search is still awaiting its result.
     */
    private var searchInProgress: Boolean = false

    private lateinit var searchPractitionnerName: EditText
    private lateinit var homeSearchSpecialitySpinner: Spinner

    private lateinit var specialitiesSpinnerAdapter: SpecialitiesSpinnerAdapter

    /**
     * Shows the refresh spinner and reloads appointments when a reloadAction broadcast arrives;
     * the appointmentsLiveData observer turns the spinner off again.
     */
    private val reloadReceiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            swipeToRefresh.isRefreshing = true
            viewModel.loadAppointments()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Must stay paired with the registration in onResume, because unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    override fun onPause() {
        requireActivity().unregisterReceiver(reloadReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first, so the list is refreshed whenever the user
        // returns from another screen.
        swipeToRefresh.isRefreshing = true
        viewModel.loadAppointments()

        TrackingManager.trackScreen(TrackingDisplayEnums.ACCEUIL_DISPLAY)
        requireActivity().registerReceiver(reloadReceiver, IntentFilter(reloadAction))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeToRefresh = view.findViewById(R.id.swipe_to_refresh)
        dayAppointmentList = view.findViewById(R.id.day_appointment_list)
        actionSearch = view.findViewById(R.id.action_search)
        searchContainer = view.findViewById(R.id.search_container)
        searchPractitionnerName = view.findViewById(R.id.search_practitionner_name)
        homeSearchSpecialitySpinner = view.findViewById(R.id.home_search_speciality_spinner)
        // Created empty here and attached to the spinner below; its entries arrive later from the
        // specialitiesLiveData observer.
        specialitiesSpinnerAdapter =
            SpecialitiesSpinnerAdapter(requireActivity(), android.R.layout.simple_spinner_item)
        searchBySkillProgress = view.findViewById(R.id.search_by_skill_progress)
       val favoriteSpeContainer = view.findViewById<LinearLayout>(R.id.favorite_spe_container)
        homeSearchSpecialitySpinner.adapter = specialitiesSpinnerAdapter
        /**
         * Element Don't So easy tips
         */
        enSavoirPlusOne = view.findViewById(R.id.en_savoir_plus_one)
        enSavoirPlusTwo = view.findViewById(R.id.en_savoir_plus_two)
        enSavoirPlusThree = view.findViewById(R.id.en_savoir_plus_three)

        /**
         * Element Doctor that can proceed the patients with skill category
         */
        docContainer = view.findViewById(R.id.doc_container)
        dayDocList = view.findViewById(R.id.day_doc_list)

        // The !! throws if the divider drawable cannot be loaded.
        val itemDecorDocColor = ContextCompat.getDrawable(requireActivity(), R.drawable.recycle_view_divider)!!
        // 16 dp is converted to pixels for the current screen density and passed to
        // DividerDecoration as its left padding.
        val itemLeftPadding = CommonUtils.dpToPx(16f).toInt()
        dayDocList.addItemDecoration(DividerDecoration(itemDecorDocColor, itemLeftPadding))

        enSavoirPlusOne.setOnClickListener(this@HomeFragment::onSavoirPlusOneClicked)
        enSavoirPlusTwo.setOnClickListener(this@HomeFragment::onSavoirPlusTwoClicked)
        enSavoirPlusThree.setOnClickListener(this@HomeFragment::onSavoirPlusThreeClicked)


        actionSearch.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onClick() {
                // Searches only when a name is typed or a spinner position above 0 is chosen, so
                // position 0 counts as no speciality. An empty name at position 0 shows the prompt
                // dialog; name text at position 0 searches with skillId 0.
                if (searchPractitionnerName.text?.isNotEmpty() == true || homeSearchSpecialitySpinner.selectedItemPosition > 0) {
                    // The loader stays visible until the searchLoadedLiveData observer calls
                    // showButton.
                    actionSearch.showLoader()
                    TrackingManager.trackActions(TrackingActionEnums.Search_choices_validated)
                    // The selected spinner position is passed as is, so choosing the third entry
                    // sends 2.
                    val skillId = homeSearchSpecialitySpinner.selectedItemPosition;
                    viewModel.searchPractitioners(
                        skillId,
                        searchPractitionnerName.text.toString()
                    );
                } else {
                    showMessageDialog(
                        "Recherche",
                        "Veuillez renseigner une specualité ou le nom d'un praticien"
                    );
                }
            }
        });


        // root_container must have a LayoutTransition; if it has none, layoutTransition is null
        // and setDuration throws. With CHANGING enabled, the visibility swaps between the lists
        // and the search container animate over 750 ms.
        val container = view.findViewById<ViewGroup>(R.id.root_container)
        val layoutTransition = container.layoutTransition
        layoutTransition.setDuration(750)
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // Observers attached to viewLifecycleOwner are not called until the view reaches STARTED,
        // after onViewCreated returns, so dayAppointmentAdapterList, assigned below, exists before
        // the appointments observer uses it.
        observeViewModel()


        // Each tile runs searchBySkill with a fixed skill id and display label through the
        // handlers below.
        view.findViewById<RelativeLayout>(R.id.action_search_medecin_general)
            .setOnClickListener(this@HomeFragment::onMedecinGeneralClicked)
        view.findViewById<RelativeLayout>(R.id.action_search_psychologie)
            .setOnClickListener(this@HomeFragment::onPsychologieClicked)
        view.findViewById<RelativeLayout>(R.id.action_search_psychiatre)
            .setOnClickListener(this@HomeFragment::onPsychiatreClicked)


        view.findViewById<RelativeLayout>(R.id.action_search_dermathologie)
            .setOnClickListener(this@HomeFragment::onDermatologieClicked)


        view.findViewById<RelativeLayout>(R.id.action_search_gynecologie)
            .setOnClickListener(this@HomeFragment::onGynecologieClicked)
        view.findViewById<RelativeLayout>(R.id.action_search_sexologie)
            .setOnClickListener(this@HomeFragment::onSexologieClicked)


        // Unlike onResume and the receiver, this path does not set isRefreshing itself, because
        // the swipe gesture already shows the indicator.
        swipeToRefresh.setOnRefreshListener { onRefresh() }

        // Tapping a pending appointment opens AppointmentDetailsActivity with the Appointment
        // stored as an extra under appointmentExtra, which requires Appointment to be Parcelable
        // or Serializable.
        dayAppointmentAdapterList = DayAppointmentAdapter(
            requireContext(),
            object : DayAppointmentAdapter.OnAppointmentClickListener {
                override fun onAppointmentClick(appointment: Appointment) {
                    TrackingManager.trackActions(TrackingActionEnums.Next_RDV_Clicked)
                    val intent = Intent(
                        requireActivity(),
                        AppointmentDetailsActivity::class.java
                    )
                    intent.putExtra(
                        AppointmentDetailsActivity.appointmentExtra,
                        appointment
                    )
                    startActivity(intent)
                }
            })
        dayAppointmentList.adapter = dayAppointmentAdapterList

    }

    /**
     * Drops the call while a tile search is pending; otherwise it sets the guard, shows the
     * progress bar and starts the search. The searchByNameLoadedLiveData observer hides the bar
     * and clears the guard when the result arrives.
     */
    fun searchBySkill(skillId: String, skillLabel: String) {
        if (searchInProgress)
            return
        searchInProgress = true;
        searchBySkillProgress.visibility = View.VISIBLE
        viewModel.searchPractitionersBySpeciality(skillId, skillLabel);
    }

    /**
     * Each of the three handlers logs its own custom event name and then shows a dialog built from
     * its own title and message strings.
     */
    private fun onSavoirPlusOneClicked(view: View) {
        TrackingManager.logCustomEvents("pro_awsome")
        val title = getString(R.string.en_savoir_plus_one_title)
        val msg = getString(R.string.en_savoir_plus_one_message)
        showMessageDialog(title, msg)
    }

    private fun onSavoirPlusTwoClicked(view: View) {
        TrackingManager.logCustomEvents("cytevex_securité")
        val title = getString(R.string.en_savoir_plus_two_title)
        val msg = getString(R.string.en_savoir_plus_two_message)
        showMessageDialog(title, msg)
    }

    private fun onSavoirPlusThreeClicked(view: View) {
        TrackingManager.logCustomEvents("consultations_remboursées")
        val title = getString(R.string.en_savoir_plus_three_title)
        val msg = getString(R.string.en_savoir_plus_three_message)
        showMessageDialog(title, msg)
    }

    /**
     * Each tile handler passes one hard-coded skill id and the label that goes with it; these ids
     * are not read from the specialities list.
     */
    private fun onMedecinGeneralClicked(view: View) {
        searchBySkill("bec693e6-8c10-4c19-8499-203c21497dc1", "Médecin généraliste");
    }

    private fun onPsychologieClicked(view: View) {
        searchBySkill("75786c80-62b2-40c1-a48f-66eacb3ce807", "Psychologue");
    }

    private fun onPsychiatreClicked(view: View) {
        searchBySkill("f2e7ce1e-38b6-4975-b2f1-1b3cdea0fd54", "Psychiatre");
    }


    private fun onDermatologieClicked(view: View) {
        searchBySkill("ccce9302-0667-42d4-815b-2036c829decd", "Dermatologue");
    }

    private fun onGynecologieClicked(view: View) {
        searchBySkill("11382802-07aa-41df-bec2-be0e31475d9c", "Gynécologue médical");
    }

    private fun onSexologieClicked(view: View) {
        searchBySkill("f28cbd64-1c62-4579-a584-6e98b999afa3", "Séxothérapeute");
    }

    private fun onRefresh() {
        viewModel.loadAppointments()
    }

    /**
     * appointmentsLiveData emits a pair: first says whether there are pending appointments, second
     * holds them. On each emission exactly one of dayAppointmentList and searchContainer is
     * visible, and the swipe spinner is stopped either way.
     */
    fun observeViewModel() {
        viewModel.appointmentsLiveData.observe(viewLifecycleOwner
        ) { nextAppointment ->
            swipeToRefresh.isRefreshing = false;
            val hasNextAppointment = nextAppointment.first

            if (hasNextAppointment) {
                dayAppointmentList.visibility = View.VISIBLE
                val pendingPracticienList = nextAppointment.second
                // The adapter's contents are updated only when the flag is true; when it is false,
                // the last list stays in the adapter but is hidden.
                dayAppointmentAdapterList.updateAppointments(pendingPracticienList)
                searchContainer.visibility = View.GONE
            } else {
                dayAppointmentList.visibility = View.GONE
                searchContainer.visibility = View.VISIBLE
            }

        }
        // pendingActionLiveData uses the same pair shape: the flag toggles docContainer and the
        // list fills dayDocList.
        viewModel.pendingActionLiveData.observe(viewLifecycleOwner
        ) { dayDocAppointments ->
            if (dayDocAppointments.first) {
                docContainer.visibility = View.VISIBLE

                // A new adapter is built on each emission and replaces the previous one on
                // dayDocList.
                val rdvAdapter =
                    DayDocAppointmentAdapter(requireContext(), object : DayAppointmentAdapter.OnAppointmentClickListener {
                        override fun onAppointmentClick(appointment: Appointment) {
                            // Clicks on this list are ignored
                        }
                    })

                dayDocList.adapter = rdvAdapter

                rdvAdapter.setAppointments(dayDocAppointments.second)

            } else {
                docContainer.visibility = View.GONE
            }
        }

        //Speciality
        viewModel.specialitiesLiveData.observe(viewLifecycleOwner) { specialityList: List<Speciality> ->
            specialitiesSpinnerAdapter.setSpecialities(ArrayList(specialityList));
        }

        // Result of the form search. showButton restores the button in both branches. On false, a
        // non-cancelable dialog can only be closed with OK, and that close is tracked. On true,
        // the spinner is reset to position 0 and SearchResultActivity is opened with no extras.
        viewModel.searchLoadedLiveData.observe(viewLifecycleOwner) { available: Boolean ->
            // maj bouton
            actionSearch.showButton();
            if (!available) {
                AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.no_disponibility_title)
                    .setMessage(R.string.no_disponibilty_message)
                    .setPositiveButton(android.R.string.ok) { dialog: DialogInterface, which: Int ->
                        TrackingManager.trackActions(TrackingActionEnums.Pop_no_IM_results_Closed)
                    }
                    .setCancelable(false)
                    .show()
            } else {
                homeSearchSpecialitySpinner.setSelection(0)
                startActivity(Intent(requireActivity(), SearchResultActivity::class.java))
            }
        }

        // Result of a tile search. The progress bar is hidden and the guard is cleared before
        // branching, so another tile can be tapped after either outcome. The two branches then
        // match the form-search observer.
        viewModel.searchByNameLoadedLiveData.observe(viewLifecycleOwner) { available: Boolean ->
            searchBySkillProgress.visibility = View.INVISIBLE;
            searchInProgress = false;
            if (!available) {
                AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.no_disponibility_title)
                    .setMessage(R.string.no_disponibilty_message)
                    .setPositiveButton(android.R.string.ok) { dialog: DialogInterface, which: Int ->
                        TrackingManager.trackActions(TrackingActionEnums.Pop_no_IM_results_Closed)
                    }
                    .setCancelable(false)
                    .show()
            } else {
                homeSearchSpecialitySpinner.setSelection(0)
                startActivity(Intent(requireActivity(), SearchResultActivity::class.java))
            }
        }
    }
}
