/*
 * Shows the user's children in a list. The add action opens AddFamilyActivity empty, and a tapped
 * child opens it with that patient attached. onViewCreated looks up the views, builds the adapter
 * with a click handler and attaches it with an inset divider. onResume then reads children from
 * the view model and hides the list when there are none. Because onResume runs again on returning
 * from AddFamilyActivity, the list is re-read each time the screen comes back into view.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Patient
import com.cytevex.android.cytevex.screen.addfamily.AddFamilyActivity
import javax.inject.Inject

class FamilyFragment : BaseFragment(), Injectable {
    lateinit var familyAdapterList: FamilyAdapter
    lateinit var familyList: RecyclerView
    lateinit var actionAddFamily: LinearLayout
    /**
     * Created lazily from viewModelFactory on first access, which is in onResume, so injection
     * must have filled the factory before then.
     */
    private val viewModel: UserViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_family, container, false)
    }

    override fun onResume() {
        super.onResume()
        val patients = viewModel.children

        // Null and empty both just hide the list; the adapter is not updated, so any earlier
        // entries stay in it unseen.
        if (patients.isNullOrEmpty()) {
            familyList.visibility = View.GONE
        } else {
            familyList.visibility = View.VISIBLE
            familyAdapterList.updateFamilies(patients)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        familyList = view.findViewById(R.id.my_family_list)
        actionAddFamily = view.findViewById(R.id.action_add_bfamily)
        actionAddFamily.setOnClickListener { startActivity(Intent(requireActivity(), AddFamilyActivity::class.java)) }

        familyAdapterList = FamilyAdapter(object : FamilyAdapter.OnFamilyClickListener{
            override fun onFamilyClick(family: Patient, position: Int) {
                startActivity(Intent(requireActivity(), AddFamilyActivity::class.java).apply {
                    // The tapped patient goes to the activity under AddFamilyActivity.patientKey,
                    // unlike the add button, which sends no extra.
                    putExtra(AddFamilyActivity.patientKey, family)
                })
            }
        })

        val divider = ContextCompat.getDrawable(requireContext(), R.drawable.recycle_refonte_view_divider)
        // The 16dp inset is converted to pixels and applied to both the start and end of each
        // divider.
        val marginStartEnd = CommonUtils.dpToPx(16.0f).toInt()
        // The !! throws if the divider drawable cannot be loaded.
        val itemDecoration = DividerDecoration(divider!!, marginStartEnd)
        familyList.addItemDecoration(itemDecoration)
        familyList.adapter = familyAdapterList
        onFamilyListUpdated()
    }

    fun onFamilyListUpdated() {}

    companion object {
        fun newInstance(): FamilyFragment {
            return FamilyFragment()
        }
    }



}
