/*
 * Sign-up step where the user types a name. The text is written into the form data of a view model
 * shared with the host activity. The host, reached through UiCallback, is told whether the next
 * step may be enabled. The field is refilled from that form data each time the view is created, so
 * the name survives moving between steps.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.tracking.TrackingDisplayEnums
import com.cytevex.android.cytevex.screen.signup.SignUpActivity
import javax.inject.Inject

class SignUpNameFragment : BaseFragment(), Injectable {


    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so every sign-up step reads and writes the same form data.
     * viewModelFactory must be injected before the first access.
     */
    private val viewModel: SignUpViewModel by viewModels({ requireActivity() }, {viewModelFactory})

    private var listener: UiCallback? = null

    private lateinit var name: EditText

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws a ClassCastException if the host is not a SignUpActivity.
        listener = context as SignUpActivity?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_up_name, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        name = view.findViewById<EditText>(R.id.name)
        name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Only non-empty text is stored. Clearing the field disables the next step but leaves
            // the last name in the form data.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.length > 0) {
                        viewModel.formData.name = s.toString()
                        updateNextState()
                    } else {
                        listener?.setChecked(false)
                    }
                }


            }
        })
        // Setting the text fires onTextChanged, which enables the next step again when a saved
        // name exists.
        name.setText(viewModel.formData.name)
        viewModel.trackScreen(TrackingDisplayEnums.Signup2_Name_Display)
    }

    private fun updateNextState() {
        val nameNotEmpty = !name.text.isNullOrEmpty()
        listener?.setChecked(nameNotEmpty)
    }

    companion object {

        val TAG = "SignUpNameFragment_TAG"

        fun newInstance() : SignUpNameFragment {
            return SignUpNameFragment()
        }

    }
}
