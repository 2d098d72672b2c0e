/*
 * Shows and edits a patient's weight, height and blood group. Patient data from UserViewModel
 * fills the fields, and the save button turns the spinner position into a blood-group string and
 * passes height, weight and group to updateBiometry. The update-result LiveData then restores the
 * button and shows a success or error dialog. Spinner position 0 means no group, and positions 1
 * to 8 stand for A+, A-, B+, B-, AB+, AB-, O+ and O- in that order. Both translations depend on
 * that order, so they must change together with the spinner's entries.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Patient
import com.cytevex.android.cytevex.screen.custom.LoaderButton
import javax.inject.Inject

class BiometryFragment : BaseFragment(), Injectable {

    private lateinit var weight: EditText
    private lateinit var tall: EditText
    private lateinit var actionSaveBiometry: LoaderButton
    private lateinit var bloodGroupSpinner: Spinner
    private lateinit var bloodTitle: TextView

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The view model is created on first read, and that runs the factory lambda, so
     * viewModelFactory must be injected before then or the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    private val viewModel: UserViewModel
            by createViewModelLazy(UserViewModel::class, { viewModelStore }, { viewModelFactory })

    companion object {
        fun newInstance(): BiometryFragment {
            return BiometryFragment()
        }
    }


    private fun observeViewModel() {
        // Both observers go with the view, which the next onViewCreated observes again.
        viewModel.patientLiveData.observe(viewLifecycleOwner, object : Observer<Patient> {
            override fun onChanged(patient: Patient) {
                fillPatientData(patient)
            }
        })
        viewModel.biometryUpdatedLiveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            // showButton runs for both outcomes, so the button is restored before either dialog
            // appears.
            override fun onChanged(result: Boolean) {
                actionSaveBiometry.showButton()
                if (result) {
                    // The success dialog has an empty title and only the message.
                    showTitleDialog("", R.string.account_success_message)
                } else {
                    showResourceDialog(R.string.warning_title, R.string.update_profil_error_message)
                }
            }
        })
    }

    /**
     * The blood group is matched ignoring case, so "ab-" selects position 6. A value matching none
     * of the eight, including an empty one, leaves the spinner's current selection unchanged.
     */
    private fun fillPatientData(patient: Patient) {
        weight.setText(patient.weight)
        tall.setText(patient.height)

        if (patient.bloodGroup.equals("A+", true)) {
            bloodGroupSpinner.setSelection(1)
        } else if (patient.bloodGroup.equals("A-", true)) {
            bloodGroupSpinner.setSelection(2)
        } else if (patient.bloodGroup.equals("B+", true)) {
            bloodGroupSpinner.setSelection(3)
        } else if (patient.bloodGroup.equals("B-", true)) {
            bloodGroupSpinner.setSelection(4)
        } else if (patient.bloodGroup.equals("AB+", true)) {
            bloodGroupSpinner.setSelection(5)
        } else if (patient.bloodGroup.equals("AB-", true)) {
            bloodGroupSpinner.setSelection(6)
        } else if (patient.bloodGroup.equals("O+", true)) {
            bloodGroupSpinner.setSelection(7)
        } else if (patient.bloodGroup.equals("O-", true)) {
            bloodGroupSpinner.setSelection(8)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_biometry, container, false)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val regularDoctorButton = view.findViewById<TextView>(R.id.action_find_regular_doctor)
        val regularDoctorActionButton = view.findViewById<TextView>(R.id.action_modify_regular_doctor)
        val regularDoctorPicture = view.findViewById<ImageView>(R.id.regular_doctor_picture)
        val regularDoctorName = view.findViewById<TextView>(R.id.regular_doctor_name)
        val regularDoctorSkill = view.findViewById<TextView>(R.id.regular_doctor_skill)
        val regularDoctorAddress = view.findViewById<TextView>(R.id.regular_doctor_address)
        // These lateinit fields are reassigned for each new view, and the listeners and observers
        // below read them, so they must be set first.
        bloodTitle = view.findViewById(R.id.blood_title)
        weight = view.findViewById(R.id.weight)
        tall = view.findViewById(R.id.tall)
        bloodGroupSpinner = view.findViewById(R.id.blood_group_type)
        actionSaveBiometry = view.findViewById(R.id.action_save_biometry)
        actionSaveBiometry.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onClick() {
                val bloodGroup : String
                // This is the inverse of fillPatientData, so position 5 gives "AB+". Position 0 or
                // any unexpected position sends an empty string.
                if(bloodGroupSpinner.selectedItemPosition == 1) {
                    bloodGroup = "A+"
                } else if(bloodGroupSpinner.selectedItemPosition == 2) {
                    bloodGroup = "A-"
                } else if(bloodGroupSpinner.selectedItemPosition == 3) {
                    bloodGroup = "B+"
                } else if(bloodGroupSpinner.selectedItemPosition == 4) {
                    bloodGroup = "B-"
                } else if(bloodGroupSpinner.selectedItemPosition == 5) {
                    bloodGroup = "AB+"
                } else if(bloodGroupSpinner.selectedItemPosition == 6) {
                    bloodGroup = "AB-"
                } else if(bloodGroupSpinner.selectedItemPosition == 7) {
                    bloodGroup = "O+"
                } else if(bloodGroupSpinner.selectedItemPosition == 8) {
                    bloodGroup = "O-"
                } else {
                    bloodGroup = ""
                }
                // Height comes before weight here. Both are the raw field text, possibly empty,
                // with no parsing in this class.
                viewModel.updateBiometry(tall.text.toString(), weight.text.toString(), bloodGroup)
            }
        })

        bloodGroupSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // INVISIBLE hides the title but keeps its space in the layout, so the fields below
                // do not shift.
                if(position == 0) {
                    bloodTitle.visibility = View.INVISIBLE
                } else {
                    bloodTitle.visibility = View.VISIBLE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })


        // Registered last because the observer callbacks write to the views assigned above.
        this.observeViewModel()
    }

}
