/*
 * Feeds the onboarding pager a fixed list of five page fragments, built up front, and hands back
 * the same instance for a position each time. FragmentPagerAdapter keeps the pages it creates in
 * the FragmentManager, so getItem is only asked for a page the manager lacks.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class WizardPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * All five pages are created once, with the adapter. Their order here is the pager order.
     */
    private val wizardPages = arrayListOf<BaseFragment>()
    init {
        wizardPages.add(WizardOneFragment.newInstance())
        wizardPages.add(WizardTwoFragment.newInstance())
        wizardPages.add(WizardThreeFragment.newInstance())
        wizardPages.add(WizardFourFragment.newInstance())
        wizardPages.add(WizardFiveFragment.newInstance())
    }

    override fun getItem(position: Int): Fragment {
        // A position outside 0..4 throws IndexOutOfBoundsException.
        return wizardPages[position]
    }

    /**
     * Must match the number of pages added in init.
     */
    override fun getCount(): Int = 5
}
