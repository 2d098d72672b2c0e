/*
 * Screen for entering a six-character sign-in confirmation code. Typing enables submit, and submit
 * calls validateCode on a TwoFactorViewModel shared with the activity. The resend link calls
 * resendCode. Both results come back through LiveData observers that re-enable the controls. A
 * successful resend starts a 60-second cooldown. Once the delay has elapsed after the second
 * resend, the link turns into a contact-support action, which opens a help page or an email
 * chooser.
 */
package unnamed

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.repository.EnumAuthenticationResult
import com.cytevex.android.cytevex.screen.custom.LoaderButton
import com.cytevex.android.cytevex.screen.signin.SignInActivity
import javax.inject.Inject

class SignInConfirmationCodeFragment : BaseFragment(), Injectable {

    companion object {
        val TAG = "SignInConfirmationCodeFragment_TAG"

        fun newInstance(): SignInConfirmationCodeFragment {
            return SignInConfirmationCodeFragment()
        }
    }
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoping to requireActivity() shares one view-model instance with the host activity. The
     * delegate is lazy, so viewModelFactory must be injected before viewModel is first read.
     */
    val viewModel: TwoFactorViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { viewModelFactory }
    )


    private lateinit var submitButton: LoaderButton
    private lateinit var confirmationInput: EditText
    private lateinit var resendView: TextView
    private lateinit var resendProgress: ProgressBar

    /**
     * Assigned in onAttach by casting the context to SignInActivity, so any other host throws
     * ClassCastException.
     */
    lateinit var signInHost: Listener

    /**
     * Time from a successful resend until onResendDelayElapsed runs.
     */
    private val resendDelayMillis = 60_000L
    /**
     * Incremented on each resend click, whether or not the resend succeeds, and checked after each
     * cooldown.
     */
    var resendCount = 0
    /**
     * Once true, a click on the resend link opens support instead of sending a code.
     */
    var contactSupportShown = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        signInHost = (context as SignInActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_sign_in_confirmation_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        submitButton = view.findViewById(R.id.action_sign_in_validate_confirmation_code)
        confirmationInput = view.findViewById(R.id.confirmation_code)
        resendView = view.findViewById(R.id.action_resend_code)
        resendProgress = view.findViewById(R.id.resend_code_progress)

        submitButton.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onClick() {
                viewModel.validateCode(confirmationInput.text.toString())
                // Hidden while validation runs; the codeResult observer makes it visible again.
                resendView.visibility = View.INVISIBLE
            }
        })

        resendView.setOnClickListener { onResendClick(it) }

        confirmationInput.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Only an input of exactly 6 characters enables submit and hides the keyboard. A
            // length of 5 or 7 disables it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.length == 6) {
                        hideKeyboard()
                        submitButton.enableButton()
                    } else {
                        submitButton.disableButton()
                    }
                }
            }
        })

        // Observers are registered after the views are bound, because their callbacks write to
        // those views.
        observeViewModel()

    }

    fun openSupport() {
        val supportURI = Uri.parse("https://support.medilink.example/fr/")
        val supportIntent = Intent(Intent.ACTION_VIEW, supportURI)

        // A handler for the help URL is used first; if none is found, the code falls back to an
        // email chooser.
        if (supportIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(supportIntent)
        } else {
            // Sending an email.
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:support@medilink.example")
                putExtra(Intent.EXTRA_SUBJECT, "")
                putExtra(Intent.EXTRA_TEXT, "")
            }
            try {
                startActivity(
                    Intent.createChooser(
                        emailIntent,
                        "Envoyer un email à Medilink"
                    )
                )
            } catch (ex: ActivityNotFoundException) {
                // Raised when nothing can handle the chooser; the user gets a short toast instead
                // of a crash.
                Toast.makeText(
                    requireActivity(),
                    "Nous n'avons pas trouvé de client mail sur votre appareil",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun onResendClick(view: View) {

        if (!contactSupportShown) {
            // Both controls stay disabled until the resendCodeResult observer runs.
            submitButton.disableButton()
            resendView.isEnabled = false
            resendView.setText(R.string.resend_in_progress)
            resendProgress.visibility = View.VISIBLE

            resendCount++

            viewModel.resendCode()
        } else {
            openSupport()
        }

    }

    private fun onResendDelayElapsed() {
        // Worked case: the first resend leaves resendCount at 1, so the link comes back as a plain
        // resend. The second leaves it at 2, so after that delay contactSupportShown is set and
        // the next click calls openSupport.
        if (resendCount < 2) {
            resendView.isEnabled = true
            resendView.setText(R.string.resend_code)
        } else {
            contactSupportShown = true
            resendView.isEnabled = true
            resendView.setText(R.string.resend_code_contact_support)
        }
    }

    /**
     * The fragment is the lifecycle owner, so callbacks stop once it is destroyed.
     */
    fun observeViewModel() {
        viewModel.codeResult
            .observe(this, object : Observer<EnumAuthenticationResult> {
                override fun onChanged(result: EnumAuthenticationResult) {
                    // Every result restores the resend link and the submit button.
                    // VERIFICATION_CODE_INVALID shows a modal dialog, and every other value shows
                    // a long toast.
                    resendView.visibility = View.VISIBLE
                    when (result) {
                        EnumAuthenticationResult.VERIFICATION_CODE_INVALID -> {
                            submitButton.showButton()
                            val dialog = AlertDialog.Builder(context).create()
                            dialog.setTitle("Attention")
                            dialog.setMessage("Code SMS incorrect")
                            // Not cancelable, so only the Ok button closes it.
                            dialog.setCancelable(false)

                            dialog.setButton(
                                AlertDialog.BUTTON_POSITIVE,
                                "Ok",
                                DialogInterface.OnClickListener { dialogInterface, id -> dialog.dismiss() }
                            )
                            dialog.show()
                        }
                        else -> {
                            submitButton.showButton()
                            Toast.makeText(
                                context!!, "Une erreur est survenue, merci de réessayer ultérieurement",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }

            })

        viewModel.resendCodeResult
            .observe(this, object : Observer<Boolean> {
                override fun onChanged(result: Boolean) {
                    // Submit is re-enabled whatever the outcome of the resend.
                    submitButton.enableButton()
                    if (result) {

                        resendProgress.visibility = View.INVISIBLE
                        resendView.setText(R.string.opt_resend_complete)
                        resendView.visibility = View.VISIBLE

                        // The resend link stays disabled, as set in onResendClick, until this
                        // delayed call runs on the main thread 60 seconds later.
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            this@SignInConfirmationCodeFragment.onResendDelayElapsed()
                        }, resendDelayMillis)
                    } else {
                        // On failure the link is re-enabled at once with no cooldown, but
                        // resendCount has already been incremented.
                        resendProgress.visibility = View.INVISIBLE
                        resendView.isEnabled = true
                        resendView.setText(R.string.resend_code)
                        resendView.visibility = View.VISIBLE

                        showResourceDialog(
                            R.string.error_sending_code_title,
                            R.string.error_sending_code_message
                        )
                    }
                }
            })
    }

}
