/*
 * Shows the third onboarding page. The fragment only inflates a static layout, and its no-argument
 * newInstance is what the pager adapter uses to build it.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cytevex.android.cytevex.R

/**
 * Page 3 of the five onboarding pages shown by WizardActivity.
 */
class WizardThreeFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        return inflater.inflate(R.layout.fragment_wizard_three, container, false)
    }

    companion object {
        fun newInstance(): WizardThreeFragment {
            return WizardThreeFragment()
        }
    }
}
