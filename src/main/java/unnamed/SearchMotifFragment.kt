package unnamed

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import javax.inject.Inject

/**
 * Fragment to add a comment to the following booking.
 */
class SearchMotifFragment : BaseFragment(), Injectable {

    companion object {

        /** TAG used to retrieve this fragment in support fragment manager */
        val TAG = "SearchMoreMotifFragment_TAG"

        /** @return a new [SearchMotifFragment] */
        fun newInstance() = SearchMotifFragment()
    }

    /** View model scoped to the host activity */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the activity's store, so this fragment shares the PaymentBookingViewModel instance
     * with the activity; viewModelFactory must be set before first access.
     */
    private val viewModel: PaymentBookingViewModel by viewModels({ requireActivity() }) { viewModelFactory }

    /* Views */
    private lateinit var motif: EditText
    private lateinit var actionValidateMotif: TextView

    /* Methods */


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_motif, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        motif = view.findViewById(R.id.motivation_text)
        actionValidateMotif = view.findViewById(R.id.action_validate_motif)
        val spinner = view.findViewById<Spinner>(R.id.user_patient_family)
        // Prefills the field with the comment already held by the shared view model.
        motif.setText(viewModel.comment)

        actionValidateMotif.setOnClickListener(::onValidateClick)

        // Added after the prefill, so it reacts only to later edits, not to the prefilled text.
        motif.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Validation needs at least five characters.
                actionValidateMotif.isEnabled = motif.text.length >= 5
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }

    private fun onValidateClick(v: View) {
        // The comment is stored before true is posted, so observers of motifValidated see it.
        viewModel.comment = motif.text.toString()
        viewModel.motifValidated.value = true
    }

}
