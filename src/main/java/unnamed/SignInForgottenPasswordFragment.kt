/*
 * Enables the send button only for a valid email, and a click hides the keyboard and the back link
 * and asks the activity-scoped TwoFactorViewModel to send the recovery email. forgotPasswordFailed
 * restores the button and back link, then shows either an unknown-address dialog or a generic
 * error toast. The back link calls the hosting activity through the Listener captured in onAttach.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.tracking.TrackingDisplayEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import com.cytevex.android.cytevex.screen.custom.LoaderButton
import com.cytevex.android.cytevex.screen.signin.SignInActivity
import javax.inject.Inject

/**
 * Forgotten-password step: sends the recovery email (POST sso-patients/recovery). SignInActivity
 * shows the confirmation dialog on forgotPasswordSent; failures are reported here.
 */
class SignInForgottenPasswordFragment : BaseFragment(), Injectable {

    /**
     * Injected in onAttach, before the lazy viewModel first reads it in onViewCreated.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Shared with the hosting activity
    private val viewModel: TwoFactorViewModel by viewModels({ requireActivity() }) { viewModelFactory }

    private var listener: Listener? = null

    private lateinit var emailField: EditText
    private lateinit var sendButton: LoaderButton
    private lateinit var backButton: TextView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be SignInActivity; any other activity makes this cast throw.
        listener = context as SignInActivity
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to the activity it left.
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sign_in_forgotten_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emailField = view.findViewById(R.id.email)
        sendButton = view.findViewById(R.id.action_send_email)
        backButton = view.findViewById(R.id.action_sign_in_back_from_forgotten_password)

        TrackingManager.trackScreen(TrackingDisplayEnums.Forgotten_password_Display)
        // Stays disabled until the watcher sees a valid address.
        sendButton.setButtonEnabled(false)

        emailField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The email is sent only for a well-formed address.
                sendButton.setButtonEnabled(s != null && s.isNotEmpty() && CommonUtils.isValidEmail(s.toString()))
            }
        })

        sendButton.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onClick() {
                hideKeyboard()
                // INVISIBLE keeps the back link's space, so the layout does not shift while the
                // request runs; the link comes back on failure.
                backButton.visibility = View.INVISIBLE
                viewModel.sendForgotPasswordEmail(emailField.text.toString())
            }
        })

        backButton.setOnClickListener {
            listener?.onBackClicked()
        }

        // Observers are registered on each new view, and viewLifecycleOwner removes them when that
        // view is destroyed, so they never pile up.
        observeViewModel()
    }

    private fun observeViewModel() {
        // Success (forgotPasswordSent) is handled by SignInActivity, which leaves this step.
        // true: the server refused the address (400); false: any other failure.
        viewModel.forgotPasswordFailed.observe(viewLifecycleOwner, Observer<Boolean> { unknownEmail ->
            sendButton.showButton()
            backButton.visibility = View.VISIBLE
            // unknownEmail true shows the blocking dialog, and any other failure, such as a
            // timeout, shows the toast.
            if (unknownEmail) {
                val dialog = AlertDialog.Builder(context).create()
                dialog.setTitle("Attention")
                dialog.setMessage(getString(R.string.forgotten_password_unknown_email))
                // Not cancelable, so only the Ok button closes it.
                dialog.setCancelable(false)
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok") { _, _ -> dialog.dismiss() }
                dialog.show()
            } else {
                Toast.makeText(
                    requireContext(),
                    "Une erreur est survenue, merci de réessayer ultérieurement",
                    Toast.LENGTH_LONG
                ).show()
            }
        })
    }

    companion object {
        val TAG = "SignInForgottenPasswordFragment_TAG"
        /**
         * Takes no arguments; the fragment reads everything from the shared view model.
         */
        fun newInstance() = SignInForgottenPasswordFragment()
    }
}
