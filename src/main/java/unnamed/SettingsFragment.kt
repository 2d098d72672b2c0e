/*
 * Builds the settings screen from its layout. Because the fragment is Injectable,
 * BaseFragment.onAttach supplies its ViewModel factory. initViews is empty, so no data is bound to
 * the views.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import javax.inject.Inject

class SettingsFragment: BaseFragment(), Injectable{

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }

    /**
     * The viewModels delegate is lazy, so the factory is read on first access. That access must
     * come after onAttach has injected viewModelFactory, or the lateinit property throws.
     */
    private val viewModel by viewModels<UserViewModel> {
        viewModelFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews(){

    }


}
