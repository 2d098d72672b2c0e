/*
 * Shows the email and password sign-in form. onViewCreated binds the views, and text watchers
 * recompute emailValid and passwordValid on each edit; updateLoginState enables the loader button
 * only when both are true. Pressing the button sends a LoginDto to the TwoFactorViewModel shared
 * with the activity and hides the back and forgotten-password links. The authResult observer
 * brings them back, restores the button and reports the outcome. Back and forgotten-password
 * clicks go to the hosting SignInActivity, which is held as listener between onAttach and
 * onDetach.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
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
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.http.dto.LoginDto
import com.cytevex.android.cytevex.data.repository.EnumAuthenticationResult
import com.cytevex.android.cytevex.data.tracking.TrackingActionEnums
import com.cytevex.android.cytevex.data.tracking.TrackingDisplayEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import com.cytevex.android.cytevex.screen.custom.LoaderButton
import com.cytevex.android.cytevex.screen.signin.SignInActivity
import javax.inject.Inject

/**
 * SignInEmailFragment display Email/Password form
 *
 */
class SignInEmailFragment : BaseFragment(), Injectable {

    /**
     * Set in onAttach by casting the context, so attaching to any activity other than
     * SignInActivity throws ClassCastException; cleared in onDetach, which is why callers use safe
     * calls.
     */
    private var listener: Listener? = null
    /**
     * togglePasswordVisibility reads this to choose the next transformation and icon, then flips
     * it.
     */
    private var passwordVisible: Boolean = false

    /**
     * Assigned only in onViewCreated; touching these earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginButton: LoaderButton
    private lateinit var emailField: EditText
    private lateinit var passwordField: EditText
    private lateinit var backButton: TextView
    private lateinit var passwordForgottenView: TextView
    private lateinit var emailCheckIcon: ImageView
    private lateinit var showHidePasswordIcon: ImageView

    /**
     * Each is written only by its own field's text watcher; updateLoginState combines them.
     */
    private var emailValid: Boolean = false
    private var passwordValid: Boolean = false

    /**
     * Must be set before viewModel is first read, because the viewModels delegate asks for the
     * factory on first access, which happens in observeViewModel during onViewCreated.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Shared with the hosting activity
    private val viewModel: TwoFactorViewModel by viewModels({ requireActivity() }) {
        viewModelFactory
    }

    /**
     * Only inflates here; view lookups wait for onViewCreated, once the view exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_sign_in_connexion, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get views
        loginButton = view.findViewById(R.id.action_login)
        emailField = view.findViewById(R.id.email)
        passwordField = view.findViewById(R.id.password)
        backButton = view.findViewById(R.id.action_sign_in_back_from_email)
        passwordForgottenView = view.findViewById(R.id.password_forgotten)
        emailCheckIcon = view.findViewById(R.id.email_check)
        showHidePasswordIcon = view.findViewById(R.id.show_hide_password)

        // Both fields start with a neutral grey tint; the watchers later switch them to green or
        // black.
        TrackingManager.trackScreen(TrackingDisplayEnums.Login_Display)
        tintEditText(emailField, getColor(requireContext(), R.color.hlc_grey))
        tintEditText(passwordField, getColor(requireContext(), R.color.hlc_grey))

        // Observers are bound to viewLifecycleOwner, so they stop with the view and are registered
        // again whenever the view is recreated.
        observeViewModel()

        // Navigation
        loginButton.setLoaderListener(object :  LoaderButton.LoaderListener {
            override fun onClick() {
                TrackingManager.trackActions(TrackingActionEnums.Login_Validated)
                // Sends the raw text of both fields as typed, with no trimming.
                viewModel.login(LoginDto(emailField.text.toString(), passwordField.text.toString()))

                // The links stay hidden until authResult emits, when the observer makes them
                // visible again.
                backButton.visibility = View.INVISIBLE
                passwordForgottenView.visibility = View.INVISIBLE

                hideKeyboard()
            }
        })

       backButton.setOnClickListener {
            listener?.onBackClicked()
        }

        showHidePasswordIcon.setOnClickListener {
            togglePasswordVisibility()
        }

        passwordField.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if(it.isNotEmpty()){
                        passwordValid = isValidPassword(it.toString())
                        passwordValid = true
                        if(passwordValid){
                            tintEditText(passwordField, getColor(context!!, R.color.hlc_green))
                        } else {
                            tintEditText(passwordField, Color.BLACK)
                        }
                    } else {
                        // An empty password always clears the flag, so deleting all characters
                        // disables the button.
                        passwordValid = false
                    }
                    updateLoginState()
                }
            }
        })

        emailField.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // The isNotEmpty check gives false for an empty field without calling
                    // CommonUtils.
                    emailValid = it.isNotEmpty() && CommonUtils.isValidEmail(it.toString())

                    // Any invalid state, including an empty field, hides the check icon and tints
                    // black, not the grey used at start.
                    if(emailValid){
                        emailCheckIcon.visibility = View.VISIBLE
                        tintEditText(emailField, getColor(context!!, R.color.hlc_green))
                    } else {
                        emailCheckIcon.visibility = View.INVISIBLE
                        tintEditText(emailField, Color.BLACK)
                    }
                    // Runs after every edit, deletions included, so the button follows the current
                    // contents of both fields.
                    updateLoginState()
                }
            }
        })

        passwordForgottenView.setOnClickListener {
            TrackingManager.trackActions(TrackingActionEnums.Forgotten_password_clicked)
            listener?.onPasswordForgottenClicked()
        }
    }

    private fun observeViewModel() {
        // Every emission restores the back and forgotten-password links, which the login click
        // hid.
        viewModel.authResult.observe(viewLifecycleOwner, object: Observer<EnumAuthenticationResult> {
            override fun onChanged(loginResult: EnumAuthenticationResult) {
                backButton.visibility = View.VISIBLE
                passwordForgottenView.visibility = View.VISIBLE

                // Any value other than ID_INVALID takes the else branch.
                when (loginResult) {
                    EnumAuthenticationResult.ID_INVALID -> {
                        // The dialog cannot be cancelled, so only its Ok button closes it; both
                        // fields turn red and the check icon is hidden to mark the rejected
                        // credentials.
                        val dialog = AlertDialog.Builder(context).create()
                        dialog.setTitle("Attention")
                        dialog.setMessage("Identifiants incorrects")
                        dialog.setCancelable(false)
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok") { _, _ ->
                            dialog.dismiss()
                        }

                        dialog.show()
                        emailCheckIcon.visibility = View.INVISIBLE
                        tintEditText(emailField, getColor(context!!, R.color.hlc_red))
                        tintEditText(passwordField, getColor(context!!, R.color.hlc_red))

                        // Both branches call showButton, so the loader button comes back after
                        // each result.
                        loginButton.showButton()
                    }
                    else -> {
                        loginButton.showButton()

                        Toast.makeText(
                            context!!,
                            "Une erreur est survenue, merci de réessayer ultérieurement",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        })

        viewModel.codeSent.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                // Nothing to do
            }
        })

    }

    /**
     * mutate() comes first so the filter changes only this field's background and not other views
     * that share the same drawable state; API 29 and above use BlendModeColorFilter, older
     * versions the PorterDuff overload, both with SRC_ATOP.
     */
    private fun tintEditText(editText: EditText, color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.background.mutate().colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            editText.background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * The icon and the transformation change together, so the icon always matches the current
     * mode: eye-slash while the text shows, the show icon while it is masked.
     */
    private fun togglePasswordVisibility(){
        if(passwordVisible){
            showHidePasswordIcon.setImageDrawable(getDrawable(requireContext(),R.drawable.ic_picto_show))
            passwordField.transformationMethod = PasswordTransformationMethod.getInstance()
            passwordVisible = false
        } else {
            passwordField.transformationMethod = HideReturnsTransformationMethod.getInstance()
            showHidePasswordIcon.setImageDrawable(getDrawable(requireContext(), R.drawable.ic_icon_eyeslash))
            passwordVisible = true
        }
    }

    /**
     * Runs before onViewCreated, so listener is available by the time the click handlers can fire.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as SignInActivity
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Needs at least 8 characters and at least one character that toLowerCase (default locale)
     * changes, usually an uppercase letter. For example, "abcdefgH" passes, while "abcdefgh" (no
     * uppercase) and "Abc1" (too short) fail.
     */
    private fun isValidPassword(password: String): Boolean {
        return password.length >= 8 && !password.equals(password.toLowerCase())
    }

    private fun updateLoginState(){
        // Both flags must be true; a single invalid field keeps the button disabled.
        loginButton.setButtonEnabled(emailValid && passwordValid)
    }

    companion object {
        private val TAG = "SignInEmailFragment_TAG"
        fun tag() = TAG
        /**
         * Takes no arguments; the fragment sets up all its state in its lifecycle callbacks.
         */
        fun newInstance() = SignInEmailFragment()
    }
}
