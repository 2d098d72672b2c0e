/*
 * Runs a booking flow inside one fragment container, using a shared PaymentBookingViewModel whose
 * LiveData events decide which step to show next. onCreate puts the practitioner schedule fragment
 * at the root. Observers in observeViewModel then push the motif and recap fragments onto the back
 * stack. When no card is on file and the product has a price, the flow first launches
 * AddCardInSearchActivity. Each pushed step sets the toolbar title, and onBackPressed maps that
 * title back one step. The ViewModel's pause, resume and clear calls follow the activity
 * lifecycle.
 */
package com.cytevex.android.cytevex.screen.search.moreresult

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.tracking.TrackingActionEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.cytevex.android.cytevex.screen.consulter.ConsulterActivity
import com.cytevex.android.cytevex.screen.search.SearchResultActivity
import com.cytevex.android.cytevex.screen.search.addcard.AddCardInSearchActivity
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import unnamed.PaymentBookingViewModel
import unnamed.SearchMorePractitionerScheduleFragment
import unnamed.SearchMoreScheduleRecapitulatifFragment
import unnamed.SearchMotifFragment

/**
 * Receives Dagger injection in onCreate and exposes its own injector to the fragments it hosts.
 */
class SearchMoreResultActivity : BaseActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Both constants are checked in onActivityResult: the request code must match and the boolean
     * extra must be true before the flow moves on.
     */
    companion object {
        /**
         * Key of the boolean value, set to true if result is OK else false
         */
        const val KEY_ADD_CREDIT_IS_SUCCESS = "KEY_ADD_CREDIT_IS_SUCCESS"

        /**
         * The used request code
         */
        const val REQUEST_CODE = 1234
    }

    /**
     * Fragments hosted here resolve their injector through this method, so it must return the
     * dispatcher injected into this activity.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first access through the injected factory, so nothing may read it before
     * AndroidInjection.inject runs in onCreate.
     */
    val viewModel: PaymentBookingViewModel by viewModels { viewModelFactory }
    private lateinit var searchToolbar: Toolbar

    /**
     * Add the [fragment] in the [R.id.fragment_container]
     *
     * @param addToBackStack true if the fragment must be added to backstack
     * @param tag            the tag to identify the fragment
     */
    fun addFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        // Adding, rather than replacing, leaves the earlier step under the new one. With
        // addToBackStack, a back press pops it with the enter_from_left/exit_to_right pair. The
        // animations are set before add so they apply to that operation.
        val ft = supportFragmentManager.beginTransaction()
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
        //Add fragment in backstack
        if (addToBackStack) {
            ft.addToBackStack(null)
        }
        ft.add(R.id.fragment_container, fragment, tag)
        ft.commit()
    }

    /**
     * Same animations and back-stack handling as addFragment, but it clears the container first.
     * onCreate uses it without the back stack, which makes the schedule fragment the root, so a
     * back press there leaves the activity.
     */
    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        val ft = supportFragmentManager.beginTransaction()
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
        //Add fragment in backstack
        if (addToBackStack) {
            ft.addToBackStack(null)
        }
        ft.replace(R.id.fragment_container, fragment, tag)
        ft.commit()
    }

    fun showMotif(){
        // The title is the step marker that onBackPressed reads, so it must be set every time this
        // step is shown.
        supportActionBar!!.title = "Motif"
        addFragment(SearchMotifFragment.newInstance(), true, SearchMotifFragment.TAG)
    }

    fun showRecap(){
        supportActionBar!!.title = "Récapitulatif"
        addFragment(SearchMoreScheduleRecapitulatifFragment.newInstance(), true, SearchMoreScheduleRecapitulatifFragment.fragmentTag)
    }

    /**
     * Reacts only to a matching request code, RESULT_OK and non-null data; extras!! throws if the
     * returned intent carries no extras. On success it marks cards as present, so a later slot
     * selection goes straight to the motif step.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data!=null) {
            val extras = data.extras
            val isSuccess = extras!!.getBoolean(KEY_ADD_CREDIT_IS_SUCCESS, false)
            if (isSuccess) {
                viewModel.hasCards = true
                showMotif()
            }
        }
    }

    fun observeViewModel() {
        // A true value records the tracking action and shows a dialog that cannot be dismissed
        // without confirming; a false value shows the error alert and keeps the user on the
        // current step.
        viewModel.appointmentBooked.observe(this) { loadSuccess: Boolean ->
            if (loadSuccess) {
                TrackingManager.trackActions(TrackingActionEnums.RDV_created, true)
                AlertDialog.Builder(this@SearchMoreResultActivity)
                        .setTitle(R.string.create_appointment_success_title)
                        .setMessage(R.string.create_appointment_success_message)
                        .setPositiveButton(android.R.string.yes, object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                TrackingManager.trackActions(TrackingActionEnums.Pop_RDV_sent_accepted)
                                // Sends two broadcasts, the finish action defined by
                                // SearchResultActivity and ConsulterActivity's
                                // validated-appointment filter, so that registered screens can
                                // react. Then it closes this activity.
                                val intent = Intent(SearchResultActivity.Companion.ACTION_FINISH_FROM_MORE_SCHEDULE)
                                sendBroadcast(intent)
                                sendBroadcast(Intent(ConsulterActivity.appointmentValidatedFilter))
                                finish()
                            }


                        })
                        .setCancelable(false)
                        .show()
            } else {
                showIconAlertRes(R.string.warning_title, R.string.create_appointment_error)
            }
        }

        // The emitted value is ignored and only the card state and price decide the next step. For
        // example, no card and a price of 1500 opens the add-card screen, while a price of 0 or an
        // existing card goes to the motif step. product!! throws if no product is set.
        viewModel.slotSelected.observe(this) { loadSuccess: Boolean ->
            if (!viewModel.hasCards) {
                if (viewModel.product!!.price != 0) {
                    startActivityForResult(Intent(this@SearchMoreResultActivity, AddCardInSearchActivity::class.java), SearchResultActivity.REQUEST_CODE)
                } else {
                    showMotif()
                }
            } else {
                showMotif()
            }
        }

        // Any emission, true or false, opens the recap step.
        viewModel.motifValidated.observe(this) { loadSuccess: Boolean ->
            showRecap()
        }
    }

    /**
     * super pops the back stack first, and the current title then picks the previous title:
     * "Récapitulatif" becomes "Motif", and "Motif" becomes "Choisir un praticien". Any other title
     * is left alone. title!! throws if the action bar has no title.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val title = supportActionBar!!.title!!
        if ("Récapitulatif" == title) {
            supportActionBar!!.title = "Motif"
        } else if ("Motif" == title) {
            supportActionBar!!.title = "Choisir un praticien"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that the factory and injector are set before any
        // fragment or the ViewModel needs them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setContentView(R.layout.activity_search_more_schedule)
        searchToolbar = findViewById(R.id.search_more_schedule_toolbar)
        // The ViewModel must already hold a selected practitioner; otherwise the !! on the next
        // line throws.
        val selectedPractitioner = viewModel.getSelectedPractitioner()
        searchToolbar?.setTitle(selectedPractitioner!!.fullName)
        setSupportActionBar(searchToolbar)
        // Light status bar on the background color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val statusBarController = WindowInsetsControllerCompat(window, window.decorView)
            statusBarController.isAppearanceLightStatusBars = true
            window.statusBarColor = getColor(R.color.refonte_background_color)
        }
        replaceFragment(SearchMorePractitionerScheduleFragment.newInstance(), false, SearchMorePractitionerScheduleFragment.tag)
        observeViewModel()
        // Called after the observers are attached, so events it triggers reach them.
        viewModel.loadPaymentCards()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.clear()
    }

    /**
     * The home button goes through onBackPressed so that the title rollback also applies to it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        viewModel.pause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.resume()
    }

}
