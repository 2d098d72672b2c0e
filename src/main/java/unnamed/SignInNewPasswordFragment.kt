/*
 * Lets the user sign in with an email and a new password typed twice. All three fields share one
 * TextWatcher that rechecks, on every edit, whether the LoaderButton may be pressed. A press sends
 * a LoginDto with the email and the first password to the activity-scoped TwoFactorViewModel. The
 * authResult observer then restores the button and shows a blocking dialog for ID_INVALID, or a
 * long toast for any other value it receives.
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
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.http.dto.LoginDto
import com.cytevex.android.cytevex.data.repository.EnumAuthenticationResult
import com.cytevex.android.cytevex.screen.custom.LoaderButton
import javax.inject.Inject

/**
 * New-password step of the forgotten-password flow: once the password was reset through the
 * recovery email, the user signs in with the email and the new password, typed twice.
 */
class SignInNewPasswordFragment : BaseFragment(), Injectable {

    /**
     * Set by members injection. The viewModels delegate below reads it lazily, so it must be set
     * before viewModel is first used in onViewCreated.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Shared with the hosting activity, which goes on to Home on loginSuccess
    private val viewModel: TwoFactorViewModel by viewModels({ requireActivity() }) { viewModelFactory }

    private lateinit var emailField: EditText
    private lateinit var passwordField: EditText
    private lateinit var confirmationField: EditText
    private lateinit var validateButton: LoaderButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sign_in_new_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emailField = view.findViewById(R.id.email)
        passwordField = view.findViewById(R.id.new_password)
        confirmationField = view.findViewById(R.id.new_password_confirmation)
        validateButton = view.findViewById(R.id.action_validate_new_password)
        // Starts disabled because the watcher runs only after an edit, so nothing checks the
        // fields before the user types.
        validateButton.setButtonEnabled(false)

        // One watcher serves all three fields because the button state depends on all of them
        // together; only afterTextChanged does any work.
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateValidateState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        emailField.addTextChangedListener(watcher)
        passwordField.addTextChangedListener(watcher)
        confirmationField.addTextChangedListener(watcher)

        validateButton.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onClick() {
                hideKeyboard()
                // Only the first password field is sent; the confirmation field matters only for
                // enabling the button.
                viewModel.login(LoginDto(emailField.text.toString(), passwordField.text.toString()))
            }
        })

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // is not added twice when the view is recreated.
        viewModel.authResult.observe(viewLifecycleOwner, Observer<EnumAuthenticationResult> { result ->
            validateButton.showButton()
            if (result == EnumAuthenticationResult.ID_INVALID) {
                val dialog = AlertDialog.Builder(context).create()
                dialog.setTitle("Attention")
                dialog.setMessage("Identifiants incorrects")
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

    /**
     * Enabled for a valid email and a password of at least 8 characters with one upper-case
     * letter, typed the same in both fields.
     */
    private fun updateValidateState() {
        // Example: "Abcdefgh" has 8 characters and differs from its lower-case form, so it passes
        // once the confirmation matches. "abcdefgh" equals its lower case and fails. "Abcdefg" has
        // only 7 characters and fails.
        val password = passwordField.text.toString()
        validateButton.setButtonEnabled(
            CommonUtils.isValidEmail(emailField.text.toString()) &&
                    password.length >= 8 && password != password.lowercase() &&
                    password == confirmationField.text.toString()
        )
    }

    companion object {
        val TAG = "SignInNewPasswordFragment_TAG"
        fun newInstance() = SignInNewPasswordFragment()
    }
}
