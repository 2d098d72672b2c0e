/*
 * Collects the first name for sign-up. Between onAttach and onDetach the host activity is held as
 * the UiCallback listener. Each text change writes the trimmed name into the shared
 * SignUpViewModel formData and tells the listener whether the step is complete. onViewCreated
 * attaches the watcher before putting the saved name back, so restoring the text runs the same
 * check at once.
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

/**
 * First sign-up step: the first name, kept in the activity-scoped SignUpViewModel.
 */
class SignUpFirstNameFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: SignUpViewModel by viewModels({ requireActivity() }, { viewModelFactory })

    private var listener: UiCallback? = null

    private lateinit var firstName: EditText

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Compiles because SignUpActivity is a UiCallback; any other host makes this cast throw
        // ClassCastException at attach time.
        listener = context as SignUpActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_up_first_name, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that later text changes send no callback to the old activity; listener?. then
        // skips the call.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firstName = view.findViewById(R.id.first_name)
        firstName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Next is enabled only while the field holds a non-blank first name.
                if (s != null) {
                    // Example: typing " Jo " stores "Jo" and checks the step; a field holding only
                    // spaces stores "" and unchecks it.
                    viewModel.formData.firstname = s.toString().trim()
                    listener?.setChecked(viewModel.formData.firstname.isNotEmpty())
                }
            }
        })
        // Restores the first name when the user comes back to this step.
        firstName.setText(viewModel.formData.firstname)
        // Called on every view creation, so returning to this step calls trackScreen again.
        viewModel.trackScreen(TrackingDisplayEnums.Signup1_FirstName_Display)
    }

    companion object {

        val TAG = "SignUpFirstNameFragment_TAG"

        fun newInstance(): SignUpFirstNameFragment {
            return SignUpFirstNameFragment()
        }
    }
}
