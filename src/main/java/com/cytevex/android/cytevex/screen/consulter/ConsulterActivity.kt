/*
 * Shows a screen where the user looks for a practitioner, either by typing a name or choosing a
 * speciality in a spinner and pressing a loader button, or by tapping one of six speciality tiles.
 * Dagger injects the ViewModel factory in onCreate, and only then is the lazily built
 * AppointmentViewModel used. Each search goes to the ViewModel, and its result comes back through
 * one of two LiveData streams. On success the observer opens SearchResultActivity; on failure it
 * shows a dialog that cannot be cancelled. A broadcast receiver, registered in onCreate and
 * removed in onDestroy, closes the screen when an appointment is validated.
 */
package com.cytevex.android.cytevex.screen.consulter

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.core.view.WindowInsetsControllerCompat

import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Speciality
import com.cytevex.android.cytevex.data.tracking.TrackingActionEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.cytevex.android.cytevex.screen.custom.LoaderButton
import com.cytevex.android.cytevex.screen.search.SearchResultActivity

import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector

import javax.inject.Inject

import unnamed.AppointmentViewModel
import unnamed.SpecialitiesSpinnerAdapter

class ConsulterActivity : BaseActivity() {

    /**
     * Filled by AndroidInjection.inject at the start of onCreate, as is viewModelFactory below.
     */
    @Inject
    lateinit var androidInjector : DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory : ViewModelProvider.Factory
    private lateinit var searchPractitionnerName : EditText
    private lateinit var homeSearchSpecialitySpinner : Spinner
    private lateinit var consulterToolbar : Toolbar
    private lateinit var specialitiesSpinnerAdapter : SpecialitiesSpinnerAdapter
    private lateinit var actionSearch : LoaderButton
    private lateinit var searchBySkillProgress : ProgressBar
    /**
     * True while a skill search is in flight. It is set only in startSearch and cleared only when
     * searchByNameLoadedLiveData delivers.
     */
    private var searchPending = false
    // Closes this screen once an appointment has been validated
    private val appointmentValidatedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }
    companion object {
        /**
         * Other code broadcasts an Intent with this action, and appointmentValidatedReceiver
         * listens for it.
         */
        const val appointmentValidatedFilter = "BROADCAST_APPOINTMENT_VALIDATED_INTENT_FILTER"
    }
    /**
     * ViewModelLazy reads viewModelStore and viewModelFactory only on first access. Touching
     * searchViewModel before AndroidInjection.inject has run would therefore fail on the
     * uninitialised factory.
     */
    private val viewModel : Lazy<AppointmentViewModel> = ViewModelLazy(AppointmentViewModel::class,
        { viewModelStore }, { viewModelFactory })


    val searchViewModel : AppointmentViewModel
        get() = viewModel.value


    private fun observeViewModel() {
        // The list is copied into a new ArrayList before it is handed to the adapter.
        searchViewModel.specialitiesLiveData.observe(this, Observer<List<Speciality>> { specialityList ->
            specialitiesSpinnerAdapter.setItems(ArrayList(specialityList))
        })

        // Result of the name-or-spinner search started from the loader button. The button is
        // restored whatever the outcome, so the user can search again after a failure.
        searchViewModel.searchLoadedLiveData.observe(this, Observer { success ->
            actionSearch.showButton()
            if (!success) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.no_disponibility_title)
                    .setMessage(R.string.no_disponibilty_message)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        TrackingManager.trackActions(TrackingActionEnums.Pop_no_IM_results_Closed)
                    }
                    .setCancelable(false)
                    .show()
            } else {
                // Puts the spinner back to position 0, which the button check treats as no
                // speciality chosen, before opening the results screen.
                homeSearchSpecialitySpinner.setSelection(0)
                startActivity(Intent(this, SearchResultActivity::class.java))
            }
        })

        // Result of a tile search. Hiding the progress bar and clearing searchPending happen
        // before the branch, so both outcomes unlock startSearch.
        searchViewModel.searchByNameLoadedLiveData.observe(this, Observer { success ->
                searchBySkillProgress.visibility = View.INVISIBLE
                        searchPending = false
            if (!success) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.no_disponibility_title)
                    .setMessage(R.string.no_disponibilty_message)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        TrackingManager.trackActions(TrackingActionEnums.Pop_no_IM_results_Closed)
                    }
                    .setCancelable(false)
                    .show()
            } else {
                homeSearchSpecialitySpinner.setSelection(0)
                startActivity(Intent(this, SearchResultActivity::class.java))
            }
        })
    }

    /**
     * Drops taps while a tile search is in flight. If a second tile is tapped before the first
     * result arrives, nothing is sent for it.
     */
    private fun startSearch(specialityId: String, specialityName: String) {
        if (!searchPending) {
            searchPending = true
            searchBySkillProgress.visibility = View.VISIBLE
            searchViewModel.searchPractitionersBySpeciality(specialityId, specialityName)
        }
    }

    /**
     * Each tile handler passes a fixed speciality id and display label to startSearch; the clicked
     * view is not used.
     */
    private fun onMedecinGeneralClicked(v: View) {
        startSearch("bec693e6-8c10-4c19-8499-203c21497dc1", "Médecin généraliste")
    }

    private fun onPsychologueClicked(v: View) {
        startSearch("75786c80-62b2-40c1-a48f-66eacb3ce807", "Psychologue")
    }

    private fun onPsychiatristClicked(v: View) {
        startSearch("f2e7ce1e-38b6-4975-b2f1-1b3cdea0fd54", "Psychiatre")
    }

    private fun onDermatologistClicked(v: View) {
        startSearch("ccce9302-0667-42d4-815b-2036c829decd", "Dermatologue")
    }

    private fun onGynecologistClicked(v: View) {
        startSearch("11382802-07aa-41df-bec2-be0e31475d9c", "Gynécologue médical")
    }

    private fun onSexologistClicked(v: View) {
        startSearch("f28cbd64-1c62-4579-a584-6e98b999afa3", "Séxothérapeute")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The slide-down exit mirrors the slide-up entry set in onCreate.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come before super.onCreate and before anything reads searchViewModel.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consulter)
        // Dark status bar icons on a custom background colour are only set on API 23 and above;
        // older devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
            window.statusBarColor = getColor(R.color.refonte_background_color)
        }
        overridePendingTransition(R.anim.slide_up_in, R.anim.hold)
        searchPractitionnerName = findViewById(R.id.search_practitionner_name)
        homeSearchSpecialitySpinner = findViewById(R.id.home_search_speciality_spinner)
        specialitiesSpinnerAdapter = SpecialitiesSpinnerAdapter(this, android.R.layout.simple_spinner_item)
        homeSearchSpecialitySpinner.adapter = specialitiesSpinnerAdapter
        searchBySkillProgress = findViewById(R.id.search_by_skill_progress)
        actionSearch = findViewById(R.id.action_search)
        consulterToolbar = findViewById(R.id.consulter_toolbar)
        setSupportActionBar(consulterToolbar)
        findViewById<RelativeLayout>(R.id.action_search_medecin_general).setOnClickListener { onMedecinGeneralClicked(it) }
        findViewById<RelativeLayout>(R.id.action_search_psychologie).setOnClickListener { onPsychologueClicked(it) }
        findViewById<RelativeLayout>(R.id.action_search_psychiatre).setOnClickListener { onPsychiatristClicked(it) }
        findViewById<RelativeLayout>(R.id.action_search_dermathologie).setOnClickListener { onDermatologistClicked(it) }
        findViewById<RelativeLayout>(R.id.action_search_gynecologie).setOnClickListener { onGynecologistClicked(it) }
        findViewById<RelativeLayout>(R.id.action_search_sexologie).setOnClickListener { onSexologistClicked(it) }
        
        actionSearch.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onClick() {
                // Blocks the search only when both inputs are missing. For example, an empty name
                // with spinner position 0 shows the alert and sends nothing. A typed name with
                // position 0, or a chosen speciality with no name, goes ahead.
                if (searchPractitionnerName.text.isNullOrEmpty() && homeSearchSpecialitySpinner.selectedItemPosition <= 0) {
                    showTitledAlert("Recherche", "Veuillez renseigner une specualité ou le nom d'un praticien")
                    return
                }
                // The loader stays until searchLoadedLiveData delivers and calls showButton.
                actionSearch.showLoader()
                TrackingManager.trackActions(TrackingActionEnums.Search_choices_validated)
                // The spinner position is passed as is, not a speciality id, so the ViewModel has
                // to map the position itself.
                searchViewModel.searchPractitioners(homeSearchSpecialitySpinner.selectedItemPosition, searchPractitionnerName.text.toString())
            }
        })
        // The observers are attached before loadSpecialities is triggered.
        observeViewModel()
        searchViewModel.loadSpecialities()
        // The receiver stays registered for the whole life of the activity, including while
        // SearchResultActivity is on top, so a validated appointment also closes this screen
        // underneath.
        registerReceiver(appointmentValidatedReceiver, IntentFilter(appointmentValidatedFilter))
    }

    override fun onDestroy() {
        // Any exception from unregistering is ignored, so super.onDestroy always runs.
        try {
            unregisterReceiver(appointmentValidatedReceiver)
        } catch (e: Exception) {

        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow goes through onBackPressed so that the exit animation is
        // applied. The result of super is still returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
