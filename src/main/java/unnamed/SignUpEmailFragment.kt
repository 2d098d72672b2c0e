/*
 * Sign-up step that collects the email address into the form data of a SignUpViewModel shared with
 * the hosting activity. Each text change checks the address and tells the activity through
 * setChecked whether the step is valid; a valid address is also stored in formData.mail. On view
 * creation the field is refilled from the stored address and a display event is tracked.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.tracking.TrackingDisplayEnums
import com.cytevex.android.cytevex.screen.signup.SignUpActivity
import javax.inject.Inject

class SignUpEmailFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var email: TextView

    private var signUpActivity: UiCallback? = null

    // Shared with the hosting activity, built by the injected factory
    private val viewModel: SignUpViewModel by viewModels({ requireActivity() }) { viewModelFactory }

    companion object {
        val TAG = "SignUpEmailFragment_TAG"
        fun newInstance(): SignUpEmailFragment = SignUpEmailFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a SignUpActivity or this cast throws. It is kept as a UiCallback and
        // cleared in onDetach, so the safe calls drop any later callbacks.
        signUpActivity = context as SignUpActivity

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_sign_up_email, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        signUpActivity = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        email = view.findViewById(R.id.email)


        email.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                lengthBefore: Int,
                lengthAfter: Int
            ) {
                text?.let {
                    // An invalid entry leaves the previously stored valid address in formData
                    // untouched.
                    if (text.isNotEmpty() && CommonUtils.isValidEmail(text.toString())) {
                        viewModel.formData.mail = text.toString()
                        signUpActivity?.setChecked(true)
                    } else signUpActivity?.setChecked(false)
                }
            }
            override fun afterTextChanged(text: Editable?) = Unit

            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit
        })


        // Setting the text after the watcher is attached fires onTextChanged, so the activity's
        // checked state matches the restored address.
        email.text = viewModel.formData.mail

        viewModel.trackScreen(TrackingDisplayEnums.Signup5_Email_Display)

    }
}
