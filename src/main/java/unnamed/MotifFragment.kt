/*
 * Runs over the activity-scoped AppointmentSearchViewModel: the spinner is filled from
 * loadPatients, each pick goes to selectPatient, and the reason field is prefilled from comment.
 * The validate button stays enabled only while the text is long enough, and a click writes the
 * text back to comment before raising motifValidated. The view model is created lazily, so
 * viewModelFactory must already be injected in onAttach when onViewCreated first reads it.
 */
package unnamed

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import javax.inject.Inject

/**
 * Reason step of the booking from the search results: the patient (self or a relative) and the
 * reason of the appointment. Validating stores both in the shared view model and emits
 * motifValidated, on which SearchResultActivity shows the recap.
 */
class MotifFragment : BaseFragment(), Injectable {

    companion object {

        private const val TAG = "SearchMotifFragment_TAG"

        /**
         * Read-only access to the private TAG.
         */
        val tag: String
            get() = TAG

        fun newInstance() = MotifFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /** Shared with SearchResultActivity and the other fragments of the booking. */
    private val viewModel: AppointmentSearchViewModel by activityViewModels { viewModelFactory }

    private lateinit var motif: EditText
    private lateinit var actionValidateMotif: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_motif, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        motif = view.findViewById(R.id.motivation_text)
        actionValidateMotif = view.findViewById(R.id.action_validate_motif)
        val spinner = view.findViewById<Spinner>(R.id.user_patient_family)

        // Index 0 is the account's patient, then the relatives, as selectPatient expects.
        val patientAdapter = PatientSpinnerAdapter(requireContext(), android.R.layout.simple_spinner_item)
        spinner.adapter = patientAdapter
        patientAdapter.setPatients(viewModel.loadPatients())
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position goes straight to the view model, so the spinner's order must match
                // the order loadPatients returns.
                viewModel.selectPatient(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }

        // The watcher is added only after this setText, so it never sees this text; the button's
        // first state is therefore set by hand just below, and a stored four-letter reason starts
        // it disabled.
        motif.setText(viewModel.comment)
        // Validation needs at least five characters.
        actionValidateMotif.isEnabled = motif.text.length >= 5
        motif.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                actionValidateMotif.isEnabled = motif.text.length >= 5
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        actionValidateMotif.setOnClickListener { onValidateClick() }
    }

    private fun onValidateClick() {
        // comment is written before motifValidated fires, so an observer reacting to the flag
        // already reads the new text.
        viewModel.comment = motif.text.toString()
        viewModel.motifValidated.value = true
    }
}
