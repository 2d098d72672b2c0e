/*
 * Presents a patient profile form, fills it from the view model's patient stream and sends edits
 * back through the view model's profile update. onViewCreated looks up every view, attaches
 * watchers and listeners, then starts observing the view model. Each patient that arrives is
 * written into the fields by bindPatient, which also splits the stored phone number into a country
 * and national digits for the country picker. The name watchers and the birthdate picker decide
 * whether saving is allowed, while email and phone are fully checked only when save is pressed.
 * The birthDate and gender fields hold the two values that are not read back from views at save
 * time.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.hbb20.CountryCodePicker
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Patient
import com.cytevex.android.cytevex.screen.account.uploadprofilepicture.UploadProfilPictureActivity
import com.cytevex.android.cytevex.screen.custom.LoaderButton
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit
import javax.inject.Inject

class ProfileFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var civilitSpinner: Spinner
    lateinit var lastNameField: EditText
    lateinit var firstNameField: EditText
    lateinit var birthdateView: TextView
    lateinit var socialSecurityNumberField: EditText
    lateinit var saveButton: LoaderButton
    lateinit var phoneErrorView: TextView

    /**
     * Created on first use and tied to this fragment, so image loads started in bindPatient follow
     * the fragment's lifecycle.
     */
    private val requestManager: RequestManager by lazy {
        Glide.with(this)
    }
    /**
     * Resolved lazily on first access, so viewModelFactory must already be injected by then; the
     * first access is in observeViewModel, at the end of onViewCreated.
     */
    private val viewModel: UserViewModel by viewModels { viewModelFactory }

    /**
     * Stays null until a patient is bound or an accepted date is picked; the save click refuses to
     * call updateProfile while it is null.
     */
    var birthDate: LocalDate? = null
    /**
     * Written only by the spinner listener and sent unchanged as the gender argument of
     * updateProfile.
     */
    private var gender: String = ""

    companion object {
        fun newInstance(): ProfileFragment = ProfileFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profil, container, false)
    }

    private lateinit var changePictureView: ImageView
    private lateinit var userPictureView: ImageView
    private lateinit var fakeFlagView: ImageView

    private lateinit var appVersionView: TextView

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        civilitSpinner = view.findViewById(R.id.user_civitiy_type)
        lastNameField = view.findViewById(R.id.last_name)
        firstNameField = view.findViewById(R.id.first_name)
        birthdateView = view.findViewById(R.id.date_of_birth)
        socialSecurityNumberField = view.findViewById(R.id.ssid)
        emailField = view.findViewById(R.id.email)
        val addressField: EditText = view.findViewById(R.id.address)
        val zipcodeField: EditText = view.findViewById(R.id.cp)
        val cityField: EditText = view.findViewById(R.id.city)
        phoneField = view.findViewById(R.id.phone)
        countryCodePicker = view.findViewById(R.id.flag)
        phoneErrorView = view.findViewById(R.id.phone_error)
        saveButton = view.findViewById(R.id.action_save_profil)

        // Links the picker to the phone field, so isValidFullNumber and fullNumberWithPlus combine
        // the digits typed there with the selected country.
        countryCodePicker.registerCarrierNumberEditText(phoneField)

        changePictureView = view.findViewById(R.id.action_change_picture)
        userPictureView = view.findViewById(R.id.user_picture)
        fakeFlagView = view.findViewById(R.id.fake_flag)

        appVersionView = view.findViewById(R.id.app_version)
        appVersionView.text = "v4.1.9_b181"

        changePictureView.setOnClickListener(this::openPictureUploadScreen)

        // The name watchers show an inline error while a field is empty and refresh the save
        // button on every change, including changes made by setText in bindPatient.
        lastNameField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (lastNameField.text.toString().isNotEmpty()) {
                    lastNameField.error = null
                } else {
                    lastNameField.error = "Ce champs ne peut pas être vide"
                }

                updateSaveButtonState()
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })

        firstNameField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (firstNameField.text.toString().isNotEmpty()) {
                    firstNameField.error = null
                } else {
                    firstNameField.error = "Ce champs ne peut pas être vide"
                }

                updateSaveButtonState()
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })

        emailField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Only clears the error: a watcher never sets one, so an email error appears only from
            // the save click and stays until the field is emptied or becomes valid.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (emailField.text.toString().isEmpty()) {
                    emailField.error = null
                } else if (CommonUtils.isValidEmail(emailField.text.toString())) {
                    emailField.error = null
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })

        phoneField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Same pattern as the email watcher: it hides the phone error once the field is empty
            // or the full number is valid, but never shows it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (phoneField.text.toString().isEmpty()) {
                    phoneErrorView.visibility = View.GONE
                } else if (countryCodePicker.isValidFullNumber) {
                    phoneErrorView.visibility = View.GONE
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })

        saveButton.setLoaderListener(object : LoaderButton.LoaderListener {
            // Checks run in order and stop at the first failure, so one click reports at most one
            // problem: a non-empty invalid email, then a non-empty invalid phone, then a missing
            // birth date. An empty email or phone passes its check.
            override fun onClick() {
                if (emailField.text.toString().isNotEmpty() && !CommonUtils.isValidEmail(
                        emailField.text.toString()
                    )
                ) {
                    emailField.error = "Adresse email invalide"
                } else if (phoneField.text.toString().isNotEmpty() && !countryCodePicker.isValidFullNumber) {
                    phoneErrorView.visibility = View.VISIBLE
                } else {
                    saveButton.showLoader()
                    if (birthDate != null) {
                        // The phone is sent as the picker's full number, made of the country code
                        // plus the digits in phoneField, rather than the raw field text.
                        viewModel.updateProfile(
                            lastNameField.text.toString(),
                            firstNameField.text.toString(),
                            gender,
                            birthDate!!.toApiDateString(),
                            socialSecurityNumberField.text.toString(),
                            countryCodePicker.fullNumberWithPlus,
                            emailField.text.toString()
                        )
                    } else {
                        showMessageDialog(
                            "Date de naissance",
                            "Merci de remplir votre date de naissance"
                        )
                    }
                }
            }
        })

        civilitSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 1 gives "f" and every other position gives "m"; bindPatient uses the
                // matching positions, 1 for "f" and 2 for "m".
                if (position == 1) {
                    gender = "f"
                } else {
                    gender = "m"
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        birthdateView.setOnClickListener {
            showBirthdatePicker()
        }

        observeViewModel()
    }

    private fun openPictureUploadScreen(view: View) {
        startActivity(Intent(requireActivity(), UploadProfilPictureActivity::class.java))
    }

    /**
     * Enabled only when both names are non-empty and a birth date is set; email, phone and gender
     * do not affect it.
     */
    fun updateSaveButtonState() {
        saveButton.setButtonEnabled(
            lastNameField.text.isNotEmpty() &&
                    firstNameField.text.isNotEmpty() && birthDate != null
        )
    }

    private lateinit var countryCodePicker: CountryCodePicker
    private lateinit var emailField: EditText

    private lateinit var phoneField: EditText

    /**
     * Region used when a stored phone cannot be parsed; each successful parse replaces it with
     * that number's region.
     */
    private var fallbackRegionCode = "FR"

    private fun showBirthdatePicker() {
        // The picker opens on the current birth date, or on the date sixteen years before today
        // when none is set yet.
        val date = birthDate ?: LocalDate.now().minusYears(16)

        // DatePickerDialog months start at 0 and LocalDate months at 1, so the listener adds one
        // (picker month 0 becomes January) and the initial month passed below subtracts one.
        val dialog = DatePickerDialog(
            requireContext(),
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                val newDate = LocalDate.of(year, month + 1, dayOfMonth)

                // Counts whole years only, so a date whose sixteenth anniversary is tomorrow gives
                // 15 and is rejected, leaving birthDate and the shown text unchanged.
                if (ChronoUnit.YEARS.between(newDate, LocalDate.now()) >= 16) {
                    birthDate = newDate
                    birthdateView.text = newDate.toDisplayDate()
                } else {
                    showResourceDialog(
                        R.string.warning_title,
                        R.string.age_mini
                    )
                }

                // Runs on both branches, so the button reflects whichever date is kept.
                updateSaveButtonState()
            },
            date.year, date.monthValue - 1, date.dayOfMonth
        )
        dialog.setTitle("Choisir une date de naissance")
        dialog.show()
    }

    private fun bindPatient(patient: Patient) {
        // populate form using patient data
        if (!patient.gender.isNullOrEmpty()) {
            // A null or empty gender leaves the spinner on its current item; any value other than
            // "m" or "f" selects position 0.
            if (patient.gender == "m") {
                civilitSpinner.setSelection(2)
            } else if (patient.gender == "f") {
                civilitSpinner.setSelection(1)
            } else {
                civilitSpinner.setSelection(0)
            }
        }

        // Each setText fires the matching watcher, which calls updateSaveButtonState while
        // birthDate may still hold the previous value; the last call in this method settles the
        // state after birthDate is assigned.
        lastNameField.setText(patient.lastName)
        firstNameField.setText(patient.firstName)
        birthdateView.text = patient.birthDate.toBirthdateString()
        socialSecurityNumberField.setText(patient.ssn)
        applyPhoneNumber(patient.phone)
        emailField.setText(patient.email)

        // save date
        birthDate = patient.birthDate.toLocalDate()

        // set picture
        patient.picture?.let {
            // A null or empty picture skips loading, so userPictureView keeps whatever it already
            // showed.
            if (it.isNotEmpty()) {
                requestManager.load(it)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .placeholder(R.drawable.ic_picto_compte_red).into(userPictureView)
            }
        }

        // update button state
        updateSaveButtonState()
    }

    private fun applyPhoneNumber(phone: String) {
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            // On success the region found for the number goes into the picker and the national
            // digits into the field, and the registered picker later joins them back into the full
            // number for saving.
            val phoneNumber = phoneUtil.parse(phone, "")

            fallbackRegionCode = phoneUtil.getRegionCodeForNumber(phoneNumber)
            countryCodePicker.setCountryForNameCode(fallbackRegionCode)

            phoneField.setText(phoneNumber.nationalNumber.toString())
            // The picker is hidden and its flag drawable copied onto fakeFlagView, so the flag
            // stays visible while the country cannot be changed from this view.
            countryCodePicker.visibility = View.GONE

            fakeFlagView.background = countryCodePicker.imageViewFlag.drawable
        } catch (e: NumberParseException) {
            // fallback
            countryCodePicker.setCountryForNameCode(fallbackRegionCode)
            // A parse failure leaves the field empty, which lets the phone check pass on save.
            phoneField.setText("")
        }
    }

    private fun observeViewModel() {
        viewModel.patientLiveData.observe(viewLifecycleOwner, object : Observer<Patient> {
            override fun onChanged(patient: Patient) {
                bindPatient(patient)
                // Posted to the button's message queue, so showButton runs after the current work
                // finishes, once the form has been filled.
                saveButton.post {
                    saveButton.showButton()
                }
            }
        })

        viewModel.profileUpdatedLiveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(success: Boolean) {
                // Any result ends the loader started by the save click before the success or error
                // dialog appears.
                saveButton.showButton()
                if (success) {
                    showTitleDialog("", R.string.account_success_message)
                } else {
                    showResourceDialog(R.string.warning_title, R.string.update_profil_error_message)
                }
            }
        })
    }
}
