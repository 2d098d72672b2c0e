/*
 * Inflates the first wizard page from its layout and adds no behaviour of its own. newInstance
 * just calls the no-argument constructor, which fragment recreation also uses.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cytevex.android.cytevex.R

class WizardOneFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wizard_one, container, false)
    }


    companion object {
        fun newInstance(): WizardOneFragment {
            return WizardOneFragment()
        }
    }

}
