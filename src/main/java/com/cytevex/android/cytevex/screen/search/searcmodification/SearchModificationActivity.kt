/*
 * Lets the user change a practitioner search by name, zip code and speciality. The form is
 * prefilled from SearchModificationViewModel, and the search runs through that ViewModel. A
 * successful result broadcasts a reload action and closes the screen with a slide-down. An empty
 * result shows a tracked dialog and leaves the form open. The LoaderButton shows a loader from the
 * click until a result arrives. The ViewModel's pause, resume and clear calls follow the activity
 * lifecycle.
 */
package com.cytevex.android.cytevex.screen.search.searcmodification

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import android.view.WindowManager
import android.widget.EditText
import android.widget.Spinner
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.tracking.TrackingActionEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.cytevex.android.cytevex.screen.custom.LoaderButton
import com.cytevex.android.cytevex.screen.search.SearchResultActivity
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import unnamed.SearchModificationViewModel
import unnamed.SpecialitiesSpinnerAdapter

class SearchModificationActivity : BaseActivity(), HasAndroidInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    /**
     * Returns the injected dispatcher so that objects attached to this activity can be injected
     * through Dagger.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var searchToolbar: Toolbar
    private lateinit var practitionnerNameEditText: EditText
    private lateinit var zipCodeEditText: EditText
    private lateinit var specialitySpinner: Spinner
    private lateinit var actionSearch: LoaderButton
    /**
     * Built lazily by the injected factory, so it is only valid after AndroidInjection.inject in
     * onCreate.
     */
    val viewModel: SearchModificationViewModel by viewModels<SearchModificationViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setContentView(R.layout.activity_modify_search)
        // The slide-up entry is paired with the slide-out-down exit set in onBackPressed.
        overridePendingTransition(R.anim.slide_up_in, R.anim.hold)
        practitionnerNameEditText = findViewById(R.id.search_practitionner_name)
        actionSearch = findViewById(R.id.action_search)
        searchToolbar = findViewById(R.id.search_toolar)
        setSupportActionBar(searchToolbar)
        specialitySpinner = findViewById(R.id.modify_search_speciality_spinner)
        zipCodeEditText = findViewById(R.id.search_practitionner_zip_code)

        // Light status bar on the background color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val statusBarController = WindowInsetsControllerCompat(window, window.decorView)
            statusBarController.isAppearanceLightStatusBars = true
            window.statusBarColor = getColor(R.color.refonte_background_color)
        }
        // The search is refused only when all three criteria are empty: a blank name, a blank zip
        // code and spinner position 0, which counts as no speciality. For example, an empty name,
        // "75001" and position 0 passes, because the zip code is filled.
        actionSearch.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onClick() {
                val practitionnerName: Editable? = practitionnerNameEditText.getText()
                if (practitionnerName == null || practitionnerName.length == 0) {
                    val zipCode: Editable? = zipCodeEditText.getText()
                    if (zipCode == null || zipCode.length == 0) {
                        if (specialitySpinner.getSelectedItemPosition() == 0) {
                            showTitledAlert("", "Merci de renseigner au moins un champs")
                            return
                        }
                    }
                }
                // The loader stays visible until the searchResult observer calls showButton.
                actionSearch.showLoader()
                // Blank fields are sent as empty strings together with the raw spinner position.
                viewModel.search(specialitySpinner.getSelectedItemPosition(), practitionnerNameEditText.getText()
                        .toString(), zipCodeEditText.getText().toString())
            }
        })
        // Prefilling comes after the listener is set. The stored speciality position must fall
        // within the list given to the adapter.
        zipCodeEditText.setText(viewModel.zipCode)
        practitionnerNameEditText.setText(viewModel.practitionnerName)
        val specialityAdapter = SpecialitiesSpinnerAdapter(this, android.R.layout.simple_spinner_item)
        specialitySpinner.setAdapter(specialityAdapter)
        val specialities = viewModel.getSpecialities()
        specialityAdapter.setItems(specialities)
        specialitySpinner.setSelection(viewModel.selectedSpecialityPosition)

        observeSearchResult()
    }

    fun observeSearchResult() {
        // showButton runs first, so the button comes back whatever the result.
        viewModel.searchResult.observe(this) { result: Boolean ->
            actionSearch.showButton()
            if(result) {
                // The broadcast lets a registered SearchResultActivity reload its list before this
                // screen closes through onBackPressed.
                val intent: Intent = Intent(SearchResultActivity.Companion.ACTION_RELOAD_PRACTITIONER_LIST)
                sendBroadcast(intent)
                onBackPressed()
            } else {
                // The dialog cannot be cancelled; OK only records the tracking action and leaves
                // the user on the form to adjust the search.
                AlertDialog.Builder(this@SearchModificationActivity)
                        .setTitle(R.string.no_disponibility_title)
                        .setMessage(R.string.no_disponibilty_message)
                        .setPositiveButton(android.R.string.ok, object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                TrackingManager.trackActions(TrackingActionEnums.Pop_no_IM_results_Closed)
                            }
                        })
                        .setCancelable(false)
                        .show()
            }
        }
    }

    /**
     * The home button goes through onBackPressed so that it also gets the slide-down exit
     * animation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Set right after super.onBackPressed, which finishes the activity when no back stack
        // remains, so the closing transition uses hold and slide-down.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    override fun onPause() {
        super.onPause()
        viewModel.pause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.clear()
    }
}
