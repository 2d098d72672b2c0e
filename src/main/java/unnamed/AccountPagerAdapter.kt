package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of the account screen. The card page sits at index 2, the page AccountFragment opens for
 * NEED_TO_SHOW_CARD_VIEW. Only the shown page is resumed, so each page reloads when it is opened.
 */
class AccountPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = TITLES.size

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> ProfileFragment.newInstance()
        1 -> BiometryFragment.newInstance()
        2 -> CardManagementFragment.newInstance()
        3 -> SettingsFragment.newInstance()
        else -> FamilyFragment.newInstance()
    }

    override fun getPageTitle(position: Int): CharSequence = TITLES[position]

    companion object {
        private val TITLES = arrayOf("Profil", "Biométrie", "Paiement", "Paramètres", "Proches")
    }
}
