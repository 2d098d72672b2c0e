/*
 * Collects the sign-up phone number and two agreement checkboxes, saving a valid number and the
 * chosen country into the activity-shared SignUpViewModel form data and reporting whether the step
 * may proceed through the host's setChecked. The host is the SignUpActivity cast in onAttach and
 * cleared in onDetach, so every report uses a null-safe call. Legal texts are parsed from HTML and
 * their link spans replaced with handlers that open a web page, track the display and raise a
 * flag. onResume then tracks the matching close event and clears the flags.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.hbb20.CountryCodePicker
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.tracking.TrackingActionEnums
import com.cytevex.android.cytevex.data.tracking.TrackingDisplayEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import com.cytevex.android.cytevex.screen.signup.SignUpActivity
import javax.inject.Inject

class SignUpPhoneFragment : BaseFragment(), Injectable {

    companion object {
        private val TAG = "SignUpPhoneFragment_TAG"

        fun getTag(): String {
            return TAG
        }

        fun newInstance(): SignUpPhoneFragment {
            return SignUpPhoneFragment()
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: SignUpViewModel by activityViewModels { viewModelFactory }

    private lateinit var consentText: TextView

    private lateinit var legalBox: CheckBox

    private lateinit var cguText: TextView
    /**
     * These three flags are raised only by the legal link handlers and consumed by the next
     * onResume, which runs when the user returns from the opened page.
     */
    private var cguOpened = false
    private var host: UiCallback? = null
    private var consentOpened = false
    private lateinit var phoneInput: EditText
    /**
     * Holds the picker's name code from the last country change; what gets restored on view
     * creation is the copy in the form data.
     */
    private var countryCode: String = "FR"
    private lateinit var countryPicker: CountryCodePicker
    private lateinit var consentBox: CheckBox
    private var confidentialOpened = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when attached to any other activity; the assignment also
        // requires SignUpActivity to be a UiCallback.
        host = context as SignUpActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_sign_up_phone, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    override fun onResume() {
        super.onResume()
        // Only one close is tracked per resume, checked in the order consent, confidential, cgu;
        // because of the reset below, a resume not preceded by a link click, such as the first
        // one, tracks nothing.
        if (consentOpened) {
            TrackingManager.trackActions(TrackingActionEnums.Consent_info_Closed)
        } else if (confidentialOpened) {
            TrackingManager.trackActions(TrackingActionEnums.Consent_Confidential_Closed)
        } else if (cguOpened) {
            TrackingManager.trackActions(TrackingActionEnums.Consent_CGU_Closed)
        }
        consentOpened = false
        confidentialOpened = false
        cguOpened = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        phoneInput = view.findViewById(R.id.phone)
        countryPicker = view.findViewById(R.id.flag)
        val legalLayout: LinearLayout = view.findViewById(R.id.legal_layout)
        consentBox = view.findViewById(R.id.consent_box)
        legalBox = view.findViewById(R.id.cgu_box)
        consentText = view.findViewById(R.id.consent_text)
        cguText = view.findViewById(R.id.cgu_text)
        phoneInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the field reports invalid without touching formData.phone, so a number
                // saved earlier stays in the form.
                if (s != null)
                    if (s.toString().isNotEmpty()) {
                        updateValidity()
                    } else {
                        host?.setChecked(false)
                    }
            }
        })
        // Links the picker to the input, so isValidFullNumber and fullNumberWithPlus read the
        // typed digits together with the selected country.
        countryPicker.registerCarrierNumberEditText(phoneInput)
        countryPicker.setOnCountryChangeListener {
            // A country change only updates the form; validity is checked again on the next edit
            // or checkbox toggle.
            countryCode = countryPicker.selectedCountryNameCode
            viewModel.formData.countryCode = countryCode
        }
        // The text is restored before the country, so the check that this setText triggers uses
        // whatever country the picker holds at that moment.
        phoneInput.setText(viewModel.formData.phone)
        countryPicker.setCountryForNameCode(viewModel.formData.countryCode)
        // A saved number counts as valid, replacing the result that updateValidity produced during
        // setText; the step still needs both agreements.
        if (viewModel.formData.phone.isNotEmpty()) {
            host?.setChecked(consentBox.isChecked && legalBox.isChecked)
        }
        // Registered after the restore block; a toggle runs the full check again, so unticking
        // either box reports invalid even with a valid number.
        legalBox.setOnCheckedChangeListener { buttonView, isChecked -> updateValidity() }
        consentBox.setOnCheckedChangeListener { buttonView, isChecked -> updateValidity() }

        // Parsed as HTML; each link target is then matched against the keys handled in
        // replaceUrlSpan.
        var legalText = resources.getString(R.string.consent_legal_text)
        setLinkedText(consentText, legalText)
        legalText = resources.getString(R.string.cgu_legal_text)
        setLinkedText(cguText, legalText)
        viewModel.trackScreen(TrackingDisplayEnums.Signup7_PhoneNber_Display)
    }

    private fun updateValidity() {
        // Example: a valid number with consent ticked and legal unticked stores the number yet
        // reports false; an invalid number reports false and leaves the stored phone unchanged.
        val validNumber: Boolean = countryPicker.isValidFullNumber
        if (validNumber) {
            viewModel.formData.phone = countryPicker.fullNumberWithPlus
            host?.let { h ->
                h.setChecked(consentBox.isChecked && legalBox.isChecked)
            }
        } else {
            host?.setChecked(false)
        }
    }

    // Swaps a link span for one that opens the matching page and tracks the visit
    private fun replaceUrlSpan(
        strBuilder: SpannableStringBuilder,
        span: URLSpan
    ) {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        // A link target other than the three keys gets a span that does nothing when tapped; each
        // handled key sets its flag before leaving, so onResume can log the close.
        val clickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                if ("consent" == span.url) {
                    consentOpened = true
                    TrackingManager.trackScreen(TrackingDisplayEnums.Consent_info_Display)
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://telehealth.example/consentement-teleconsultation/"))
                    startActivity(intent)
                } else if ("cgu" == span.url) {
                    cguOpened = true
                    TrackingManager.trackScreen(TrackingDisplayEnums.Consent_CGU_Display)

                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://telehealth.example/cgu.pdf"))
                    startActivity(intent)
                } else if ("politique" == span.url) {
                    confidentialOpened = true
                    TrackingManager.trackScreen(TrackingDisplayEnums.Consent_Confidential_Display)
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://telehealth.example/confidentialite/"))
                    startActivity(intent)
                }
            }
        }
        // The new span takes the same range and flags as the link before the link is removed, so
        // the text keeps exactly one clickable span there.
        strBuilder.setSpan(clickable, start, end, flags)
        strBuilder.removeSpan(span)
    }

    private fun setLinkedText(text: TextView, html: String) {
        val sequence = Html.fromHtml(html)
        val strBuilder = SpannableStringBuilder(sequence)
        // getSpans returns an array, so replacing spans inside the loop doesn't change what is
        // iterated.
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
        for (span in urls) {
            replaceUrlSpan(strBuilder, span)
        }
        text.text = strBuilder
        // Without LinkMovementMethod the TextView wouldn't dispatch taps to the ClickableSpans.
        text.movementMethod = LinkMovementMethod.getInstance()
    }

}
