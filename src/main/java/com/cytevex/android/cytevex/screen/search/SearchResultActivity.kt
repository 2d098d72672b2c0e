/*
 * Hosts an appointment search flow: the activity keeps one AppointmentSearchViewModel and swaps
 * fragments in fragment_container as the view model's LiveData signals arrive. onCreate injects
 * dependencies, shows SearchResultFragment, wires the observers, starts fetching payment cards and
 * user info, and registers a receiver that closes the screen. A valid selection goes straight to
 * the motif step when a payment card exists or the product is free. Otherwise it goes through
 * AddCardInSearchActivity, whose result is read back in onActivityResult. A validated motif shows
 * the recap, and a posted appointment opens the success screen. The action bar title doubles as
 * the step marker that onBackPressed reads to restore the previous title.
 */
package com.cytevex.android.cytevex.screen.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.tracking.TrackingActionEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.cytevex.android.cytevex.screen.search.addcard.AddCardInSearchActivity
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import unnamed.AppointmentSearchViewModel
import unnamed.MotifFragment
import unnamed.RecapitulatifFragment

class SearchResultActivity : BaseActivity(), HasAndroidInjector {

    companion object {
        /**
         * onActivityResult matches this code to recognise the result of AddCardInSearchActivity,
         * and the boolean extra under EXTRA_ADD_CREDIT_SUCCESS must also be true for the flow to
         * advance.
         */
        val REQUEST_CODE = 1234
        val EXTRA_ADD_CREDIT_SUCCESS = "KEY_ADD_CREDIT_IS_SUCCESS"

        val ACTION_RELOAD_PRACTITIONER_LIST = "INTENT_TO_RELOAD_PRACTITIONNER_LIST"
        val ACTION_FINISH_FROM_MORE_SCHEDULE = "INTENT_TO_FINISH_FROM_MORE_SCHEDULE"
    }

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Any broadcast with ACTION_FINISH_FROM_MORE_SCHEDULE closes this activity; it is registered
     * in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    lateinit var searchToolar : Toolbar

    /**
     * The factory lambda only runs on the first access to value, so getViewModel must not be
     * called before AndroidInjection.inject in onCreate has set viewModelFactory.
     */
    private val viewModel: Lazy<AppointmentSearchViewModel> = ViewModelLazy(
        AppointmentSearchViewModel::class,
        ViewModelStoreSupplier(this)
    ) {
        viewModelFactory
    }

    fun getViewModel() = viewModel.value

    /**
     * add stacks the new fragment over the current one instead of replacing it, and the unnamed
     * back-stack entry lets the back button pop exactly one step.
     */
    fun addFragment(fragment : Fragment, addToBackStack: Boolean, tag: String) {
        supportFragmentManager.beginTransaction()
            .run {
                setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                if (addToBackStack) {
                    addToBackStack(null)
                }
                add(R.id.fragment_container, fragment, tag)
                commit()
            }
    }

    fun showMotifFragment() {
        supportActionBar!!.title = "Motif"
        addFragment(MotifFragment.newInstance(), true, MotifFragment.tag)
    }

    fun showRecapFragment() {
        supportActionBar!!.title = "Récapitulatif"
        addFragment(RecapitulatifFragment.newInstance(), true, RecapitulatifFragment.TAG)
    }

    fun observeViewModel() {
        getViewModel().selectionValid.observe(this, Observer { valid ->
            when {
                getViewModel().hasPaymentCard -> showMotifFragment()
                // Reaching this branch requires selectedProduct to be set; a price of 0 skips the
                // card step.
                getViewModel().selectedProduct!!.price == 0 -> showMotifFragment()
                else -> {
                    startActivityForResult(Intent(this, AddCardInSearchActivity::class.java), REQUEST_CODE)
                }
            }
        })

        getViewModel().appointmentPosted.observe(this, Observer { posted ->
            if (!posted) {
                showIconAlertRes(R.string.warning_title, R.string.create_appointment_error)
            } else {
                TrackingManager.trackActions(TrackingActionEnums.RDV_created, true)

                startActivity(Intent(this, SearchResultCreateSuccessActivity::class.java))
                finish()
            }
        })

        getViewModel().motifValidated.observe(this, Observer {
            showRecapFragment()
        })
    }

    /**
     * Unlike addFragment, replace removes the fragments already in the container; both use the
     * same slide animations for forward moves and pops.
     */
    fun replaceFragment(fragment : Fragment, addToBackStack: Boolean, tag: String) {
        supportFragmentManager.beginTransaction()
            .run {
                setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)

                if(addToBackStack) {
                    addToBackStack(null)
                }
                replace(R.id.fragment_container, fragment, tag)
                commit()
            }
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or unsuccessful card flow leaves the user on the current step with nothing
        // changed.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            data.extras!!.also {extras ->
                if (extras.getBoolean(EXTRA_ADD_CREDIT_SUCCESS, false)) {
                    getViewModel().hasPaymentCard = true
                    showMotifFragment()
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super.onBackPressed runs first, so the title still names the step just left: leaving
        // "Récapitulatif" restores "Motif", leaving "Motif" restores the list title, and any other
        // title stays.
        val title = supportActionBar!!.title!!
        if (title == "Récapitulatif") {
            supportActionBar!!.title = "Motif"
        } else if(title == "Motif") {
            supportActionBar!!.title = "Choisir un praticien"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setContentView(R.layout.activity_search)

        searchToolar = findViewById(R.id.search_toolar)

        setSupportActionBar(searchToolar)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
            window.statusBarColor = getColor(R.color.refonte_background_color)
        }

        getViewModel().saveSearchState()
        // The first fragment goes in without a back-stack entry, so pressing back from the list
        // leaves the activity.
        replaceFragment(
            SearchResultFragment.newInstance(),
            false,
            SearchResultFragment.tag)
        observeViewModel()
        getViewModel().fetchPaymentCards()
        registerReceiver(finishReceiver, IntentFilter(ACTION_FINISH_FROM_MORE_SCHEDULE))

        //fetch user info
        getViewModel().fetchUserInfo()


    }

    override fun onDestroy() {
        unregisterReceiver(finishReceiver)

        super.onDestroy()

        getViewModel().onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar Up arrow is handled like the back button, so the title rollback applies
            // to it too.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        getViewModel().onPause()
    }

    override fun onResume() {
        super.onResume()

        getViewModel().onResume()
    }
}
