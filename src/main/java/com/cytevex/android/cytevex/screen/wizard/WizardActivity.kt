/*
 * Runs a paged onboarding wizard on a ViewPager with a worm-animated page indicator. The go button
 * moves forward one page, or on index 4 clears the first-start preference and closes the screen.
 * The previous button moves back one page. A page-change listener hides the previous button on the
 * first page and shows both buttons on every other page.
 */
package com.cytevex.android.cytevex.screen.wizard

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.rd.PageIndicatorView
import javax.inject.Inject
import unnamed.WizardPagerAdapter
import unnamed.PrefsStore
import dagger.android.AndroidInjection
import com.rd.animation.type.AnimationType

class WizardActivity : BaseActivity() {
    /**
     * Only isFirstStart is written here, and only when the wizard is finished.
     */
    @Inject
    lateinit var sharedPreferencesManager: PrefsStore

    lateinit var wizardFragmentAdapter: WizardPagerAdapter
    private lateinit var viewPager: ViewPager
    private lateinit var pageIndicator: PageIndicatorView
    private lateinit var goButton: TextView
    private lateinit var wizardPrecedent: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must happen before super.onCreate so sharedPreferencesManager is ready when
        // the go button is clicked.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setLightStatusBar()
        setContentView(R.layout.activity_wizard)
        viewPager = findViewById(R.id.wizard_view_pager)
        pageIndicator = findViewById(R.id.page_indicator_iew)
        wizardPrecedent = findViewById(R.id.wizard_precedent)
        goButton = findViewById(R.id.wizard_go)
        goButton.setOnClickListener(::onNextClicked)
        wizardPrecedent.setOnClickListener(::onPreviousClicked)
        setupViewPager()
    }

    private fun setupViewPager() {
        wizardFragmentAdapter = WizardPagerAdapter(supportFragmentManager)
        // With a limit of 3, up to three pages on each side of the current page stay alive instead
        // of being destroyed.
        viewPager.offscreenPageLimit = 3
        with(viewPager) {
            adapter = wizardFragmentAdapter
        }
        pageIndicator.setAnimationType(AnimationType.WORM)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // This listener runs only when the page changes, not for the first page shown, so the
            // starting visibility of both buttons comes from the layout.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    goButton.visibility = View.VISIBLE
                    wizardPrecedent.visibility = View.INVISIBLE
                } else {
                    goButton.visibility = View.VISIBLE
                    wizardPrecedent.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun onNextClicked(v: View) {
        // Last wizard page: mark the wizard as done and leave
        if (viewPager.currentItem == 4) {
            // The preference is saved before finish(), so the flag is already false when the
            // previous screen returns.
            sharedPreferencesManager.isFirstStart = false
            finish()
        } else
            viewPager.currentItem = viewPager.currentItem + 1
    }

    private fun onPreviousClicked(v: View) {
        // On page 0 this sets -1, which ViewPager clamps to 0.
        viewPager.currentItem = viewPager.currentItem - 1
    }
}
