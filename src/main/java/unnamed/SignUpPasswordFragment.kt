/*
 * Collects the sign-up password and has a show/hide toggle. Each text change runs isValidPassword.
 * A passing value is copied into the shared SignUpViewModel formData, and the host, kept as
 * UiCallback between onAttach and onDetach, is told whether the step may proceed. A failing value
 * leaves the last valid password in formData. The watcher is attached before the stored password
 * is put back, so the restored text is validated right away. passwordVisible follows which
 * transformation method the field currently uses.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.tracking.TrackingDisplayEnums
import com.cytevex.android.cytevex.screen.signup.SignUpActivity
import javax.inject.Inject

/**
 * Password step of sign-up: the password must have at least 8 characters and one upper-case
 * letter; only a password passing that rule is stored in the form data.
 */
class SignUpPasswordFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: SignUpViewModel by viewModels({ requireActivity() }, { viewModelFactory })

    private var listener: UiCallback? = null
    /**
     * Starts false, so the first tap takes the else branch and shows the characters.
     */
    private var passwordVisible = false

    private lateinit var password: EditText
    private lateinit var showHidePassword: ImageView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Works only because SignUpActivity is a UiCallback; attaching to any other activity
        // throws ClassCastException.
        listener = context as SignUpActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_up_password, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        password = view.findViewById(R.id.password)
        showHidePassword = view.findViewById(R.id.show_hide_password)
        password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    val valid = isValidPassword(s.toString())
                    if (valid) {
                        // Example: after "Abcdefgh" the user deletes back to "Abcdefg". The step
                        // is unchecked, but formData.password still holds "Abcdefgh".
                        viewModel.formData.password = s.toString()
                    }
                    listener?.setChecked(valid)
                }
            }
        })
        showHidePassword.setOnClickListener { togglePasswordVisibility() }
        // The watcher is already attached, so this restore sets the step's checked state from the
        // stored value.
        password.setText(viewModel.formData.password)
        viewModel.trackScreen(TrackingDisplayEnums.Signup6_Password_Display)
    }

    private fun togglePasswordVisibility() {
        // When the text is visible it is masked again with the show icon. Otherwise
        // HideReturnsTransformationMethod shows the characters and the slashed-eye icon appears.
        if (passwordVisible) {
            showHidePassword.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_picto_show))
            password.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            showHidePassword.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_icon_eyeslash))
            password.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        passwordVisible = !passwordVisible
        // Moves the cursor to the end of the text after the transformation changes, so typing
        // carries on from there.
        password.setSelection(password.text.length)
    }

    // Same rule as the sign-in form: at least 8 characters, one of them upper case.
    private fun isValidPassword(password: String): Boolean {
        // Example: "Abcdefgh" passes, because lowercasing changes "A". "abcdefgh1" fails because
        // lowercasing leaves it the same. "Abcdefg" fails with only 7 characters.
        return password.length >= 8 && password != password.lowercase()
    }

    companion object {

        val TAG = "SignUpPasswordFragment_TAG"

        fun newInstance(): SignUpPasswordFragment {
            return SignUpPasswordFragment()
        }
    }
}
