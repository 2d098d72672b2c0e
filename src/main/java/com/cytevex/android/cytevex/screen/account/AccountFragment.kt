/*
 * Shows the account screen as a tabbed pager with a logout button, backed by a user view model.
 * onViewCreated binds the views, builds the tabs, may jump to a page named by an argument, and
 * wires the logout button to a confirmation dialog. Each resume asks the view model to reload user
 * info. Confirming logout clears the session through the view model and restarts the app at the
 * splash screen in a fresh task.
 */
package com.cytevex.android.cytevex.screen.account

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.screen.custom.CustomViewPager
import com.cytevex.android.cytevex.screen.splash.SplashScreenActivity
import javax.inject.Inject
import unnamed.AccountPagerAdapter
import unnamed.Injectable
import unnamed.BaseFragment
import unnamed.UserViewModel

class AccountFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var accountViewPager: CustomViewPager
    lateinit var accountTabLayout: TabLayout
    lateinit var disconnect: ImageView

    /**
     * The delegate is lazy, so viewModelFactory must be injected before viewModel is first read in
     * onResume or on logout.
     */
    private val viewModel: UserViewModel by viewModels { viewModelFactory }

    private fun setupTabs() {
        // setupWithViewPager builds the tabs from this adapter's pages, so it must run before the
        // tab count is read below.
        accountViewPager.adapter = AccountPagerAdapter(childFragmentManager)
        accountTabLayout.setupWithViewPager(accountViewPager)

        // The first tab title starts bold, the others normal
        val tabsCount = accountTabLayout.tabCount
        for (i in 0 until tabsCount)
            if (accountTabLayout.getTabAt(i) != null)
                if (i == 0) {
                    // Each tab title is reached as strip (child 0 of the TabLayout), then the
                    // tab's LinearLayout, then its child 1 TextView; the casts throw
                    // ClassCastException if that hierarchy differs.
                    val vg = accountTabLayout.getChildAt(0) as ViewGroup
                    val ll = vg.getChildAt(0) as LinearLayout
                    val textView = ll.getChildAt(1) as TextView
                    // Passing the current typeface keeps its family and only adds bold, while the
                    // null in the other branches resets to the default family.
                    textView.setTypeface(textView.typeface, Typeface.BOLD)
                } else {
                    val vg = accountTabLayout.getChildAt(0) as ViewGroup
                    val ll = vg.getChildAt(i) as LinearLayout
                    val textView = ll.getChildAt(1) as TextView
                    textView.setTypeface(null, Typeface.NORMAL)
                }

        // Registered before onViewCreated moves the pager, so a jump to page 2 bolds tab 2 and
        // unbolds tab 0 through these callbacks.
        accountTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val vg = accountTabLayout.getChildAt(0) as ViewGroup
                val ll = vg.getChildAt(tab.position) as LinearLayout
                val textView = ll.getChildAt(1) as TextView
                textView.setTypeface(textView.typeface, Typeface.BOLD)
            }

            // Left empty because a reselected tab is already bold.
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val vg = accountTabLayout.getChildAt(0) as ViewGroup
                val ll = vg.getChildAt(tab.position) as LinearLayout
                val textView = ll.getChildAt(1) as TextView
                textView.setTypeface(null, Typeface.NORMAL)
            }
        })
    }

    private fun showLogoutDialog() {
        val builder = AlertDialog.Builder(context)
        val dialog = builder.create()
        dialog.setTitle("Déconnexion")
        dialog.setMessage("Souhaitez-vous mettre fin à votre session ?")
        // Back and outside taps do not close the dialog, so only its two buttons end it.
        dialog.setCancelable(false)
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok") { _, _ ->
            viewModel.logout()
            val i = Intent(activity!!, SplashScreenActivity::class.java)
            // CLEAR_TASK with NEW_TASK makes the splash screen the only activity in a fresh task,
            // so Back cannot return to the account screen.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(i)
            // activity!! throws if the fragment is detached when Ok is pressed.
            ActivityCompat.finishAffinity(activity!!)
        }
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Non") { _, _ ->
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account, container, false)
    }
    
    override fun onResume() {
        super.onResume()
        viewModel.loadUserInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        accountViewPager = view.findViewById(R.id.account_viewpager)
        accountTabLayout = view.findViewById(R.id.account_tabs)
        disconnect = view.findViewById(R.id.disconnect)
        setupTabs()
        
        if (arguments != null) {
            // A missing key gives false, so the pager only moves when a caller set the flag to
            // true.
            val needToShowCardView = requireArguments().getBoolean(SHOW_CARD_VIEW_KEY, false)
            if (needToShowCardView)
                accountViewPager.setCurrentItem(2)
        }

        disconnect.setOnClickListener {
            showLogoutDialog()
        }
    }
    
    companion object {
        /**
         * Callers put a boolean under this key in the fragment arguments to open the pager on page
         * index 2.
         */
        const val SHOW_CARD_VIEW_KEY = "NEED_TO_SHOW_CARD_VIEW"
    }
}
