/*
 * Feeds the appointment screen's two pages, upcoming appointments at position 0 and history at 1,
 * each a new fragment from newInstance. The behaviour flag passed to the base adapter means only
 * the page on screen is resumed.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 *
 * Fragment pager class for appointment screen
 */
internal class AppointmentsPagerAdapter(mContext: Context, fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(i: Int): Fragment {
        // Any index other than 1 yields the upcoming-appointments page.
        return when (i) {
            0 -> CalendarProgrammeFragment.newInstance()
            1 -> CalendarHistoryFragment.newInstance()
            else -> CalendarProgrammeFragment.newInstance()
        }
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        var title: CharSequence? = null
        // Positions other than 0 and 1 leave the title null.
        when (position) {
            0 -> title = "Prochain RDV"
            1 -> title = "Historique de RDV"
        }
        return title
    }
}
