/*
 * Runs the sign-up step where the user types a six-character verification code and can ask for it
 * to be resent. A text watcher hands a complete code to the host activity. Resend clicks go to a
 * view model shared with that activity, and the fragment observes its result to restore the
 * button. Successful resends are counted, and once the second one's delay ends, the button opens a
 * support page or email chooser instead of resending.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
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
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.tracking.TrackingDisplayEnums
import com.cytevex.android.cytevex.screen.custom.PinEntryEditText
import com.cytevex.android.cytevex.screen.signup.SignUpActivity
import javax.inject.Inject

class SignUpVerificationCodeFragment : BaseFragment(), Injectable {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the activity, so this fragment shares state with the activity and its other
     * screens. The lazy delegate reads the injected factory on first access, so injection must
     * happen before then.
     */
    private val viewModel: SignUpViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { viewModelFactory }
    )
    private var listener: UiCallback? = null
    private lateinit var verificationCode: PinEntryEditText
    private lateinit var resendCode: TextView
    private lateinit var resendCodeProgress: ProgressBar
    /**
     * Counts resends that are pending or have succeeded; a failed resend is subtracted again, so
     * failures never move the user toward the support option.
     */
    var resendAttempts: Int = 0
    var contactSupportShown: Boolean = false
    /**
     * Waiting time, 60 seconds, between a successful resend and the button becoming usable again.
     */
    private val resendDelayMillis: Long = 60_000

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not SignUpActivity; the assignment compiles
        // only because that activity is a UiCallback.
        listener = context as SignUpActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_sign_up_verification_code, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // After detach every listener call below becomes a no-op through the safe calls.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        verificationCode = view.findViewById(R.id.sign_up_confirmation_code)
        verificationCode.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // Fires on every edit, so deleting a digit and retyping it submits the code
                    // again. Any other length unchecks the step.
                    if (it.length == 6) {
                        hideKeyboard()
                        listener?.onCodeEntered(it.toString())
                    } else {
                        listener?.setChecked(false)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        resendCode = view.findViewById(R.id.sign_up_resend_code)
        resendCodeProgress = view.findViewById(R.id.sign_up_resend_code_progress)
        resendCode.setOnClickListener { onResendClick(it) }
        observeResendState()
        viewModel.trackScreen(TrackingDisplayEnums.Signup8_2FA_Display)
    }

    private fun onResendClick(view: View) {
        // Once contactSupportShown is set, after the delay that follows the second successful resend,
        // this button opens support instead of sending again.
        if (!contactSupportShown) {
            // While a request is pending, the button is hidden and disabled with the progress bar
            // shown, so it cannot be clicked twice.
            resendCodeProgress.visibility = View.VISIBLE
            resendAttempts++
            resendCode.setText(R.string.resend_in_progress)
            resendCode.isEnabled = false
            resendCode.visibility = View.INVISIBLE
            viewModel.resendVerificationCode()
        } else {
            openSupportPage()
        }
    }

    private fun openSupportPage() {
        val url = "https://support.sanova.example/fr/"

        val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Opens the page only if some app can handle a web link; otherwise it falls back to an
        // email chooser.
        if (urlIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(urlIntent)
        } else {
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.data = Uri.parse("mailto:support@sanova.example")
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
            emailIntent.putExtra(Intent.EXTRA_TEXT, "")

            try {
                startActivity(Intent.createChooser(emailIntent, "Envoyer un email à Sanova"))
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(requireActivity(),
                    "Nous n'avons pas trouvé de client mail sur votre appareil",
                    Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    private fun observeResendState() {
        viewModel.resendCodeResult.observe(this, Observer<Boolean> { success ->
            when (success) {
                true -> {
                    resendCodeProgress.visibility = View.INVISIBLE
                    resendCode.setText(R.string.opt_resend_complete)
                    resendCode.visibility = View.VISIBLE
                    // Re-enabling is deferred by resendDelayMillis. Example: first click gives 1
                    // attempt, so after 60 s the plain resend label returns. Second click gives 2,
                    // so after 60 s contactSupportShown becomes true.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        if (resendAttempts < 2) {
                            resendCode.isEnabled = true
                            resendCode.setText(R.string.resend_code)
                        } else {
                            contactSupportShown = true
                            resendCode.isEnabled = true
                            resendCode.setText(R.string.resend_code_contact_support)
                        }
                    }, resendDelayMillis)
                }
                false -> {
                    // Undoes the increment from the click, e.g. 2 back to 1, so the next success
                    // still allows another plain resend.
                    resendAttempts--
                    resendCodeProgress.visibility = View.INVISIBLE
                    resendCode.isEnabled = true
                    resendCode.setText(R.string.resend_code)
                    resendCode.visibility = View.VISIBLE

                    showResourceDialog(R.string.error_sending_code_title, R.string.error_sending_code_message)
                }
            }
        })
    }

    companion object {
        fun newInstance(): SignUpVerificationCodeFragment {
            return SignUpVerificationCodeFragment()
        }
        val TAG = "SignUpVerificationCodeFragment_TAG"
    }
}
