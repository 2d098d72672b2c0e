/*
 * Screen for creating or editing a family member's record. onCreate binds the views and, when the
 * launching intent carries a Patient under patientKey, pre-fills them and switches to edit mode.
 * The save button is enabled only once both names and a birth date are present. Tapping save
 * collects the spinner gender, optional weight and ssn, then calls updateFamily when editing or
 * addFamily otherwise. The saveResult and emailExists observers either close the screen or restore
 * the button and show an alert, and dateCalendar is shared by the pre-fill, the date picker and
 * the save call.
 */
package com.cytevex.android.cytevex.screen.addfamily

import android.app.DatePickerDialog
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Patient
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.cytevex.android.cytevex.screen.custom.LoaderButton
import dagger.android.AndroidInjection
import unnamed.AddFamilyViewModel
import unnamed.toBirthdateString
import java.util.Calendar
import javax.inject.Inject

class AddFamilyActivity : BaseActivity() {
    /**
     * Set by AndroidInjection.inject at the top of onCreate; the lazy viewModels delegate reads it
     * only on first access to viewModel, which happens after injection.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Starts at the current date and time; the picker changes only year, month and day, so for a
     * new record the submitted Date keeps the time of day from when the screen opened.
     */
    private val dateCalendar = Calendar.getInstance()
    private val viewModel by viewModels<AddFamilyViewModel> { viewModelFactory }
    private lateinit var toolbar: Toolbar
    private lateinit var lastName: EditText
    private lateinit var saveButton: LoaderButton
    private lateinit var userTypeSpinner: Spinner
    private lateinit var email: EditText
    private lateinit var firstName: EditText
    private lateinit var ssn: EditText
    private lateinit var weight: EditText
    private lateinit var dateOfBirth: TextView
    /**
     * Becomes true once the picker is confirmed or an existing patient is loaded; until then
     * dateCalendar still holds today, so save stays disabled.
     */
    private var dateSelected = false
    /**
     * Chooses updateFamily over addFamily at save; patient is assigned in the same branch that
     * sets this to true.
     */
    private var isEditing = false
    private var patient: Patient? = null

    /**
     * Email, weight and ssn are not required: first name "Ana", empty last name and a chosen date
     * still leave the button disabled.
     */
    private fun updateSaveButtonState() {
        saveButton.setButtonEnabled(!firstName.text.isNullOrEmpty() && !lastName.text.isNullOrEmpty() && dateSelected)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Reverses the slide_up_in entry animation started in onCreate.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow goes through onBackPressed so it plays the same slide-down
            // exit.
            android.R.id.home -> {

                onBackPressed()
                return true
            }

        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        // Injection runs before super.onCreate so the injected factory is ready before anything
        // else in this activity is set up.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_family)

        // Light status bar icons and a custom status bar colour are applied only on API 23 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
            window.statusBarColor = getColor(R.color.refonte_background_color)
        }

        overridePendingTransition(R.anim.slide_up_in, R.anim.hold)

        toolbar = findViewById(R.id.add_family_toolbar)
        lastName = findViewById(R.id.last_name)
        saveButton = findViewById(R.id.action_save)
        userTypeSpinner = findViewById(R.id.user_civitiy_type)
        email = findViewById(R.id.email)
        firstName = findViewById(R.id.first_name)
        dateOfBirth = findViewById(R.id.date_of_birth)
        ssn = findViewById(R.id.ssn_code)
        weight = findViewById(R.id.poids)

        setSupportActionBar(toolbar)

        if (intent.hasExtra(patientKey)) {
            isEditing = true
            dateSelected = true
            // The !! requires the extra, when present, to read back as a non-null Patient.
            intent.getParcelableExtra<Patient>(patientKey)!!.also {
                patient = it

                lastName.setText(it.lastName)
                firstName.setText(it.firstName)
                dateCalendar.time = it.birthDate
                dateOfBirth.text = it.birthDate.toBirthdateString()
                // Non-empty values starting with "f" select position 1, and any other non-empty
                // value selects 2. Null or empty leaves the spinner's default. Save maps these
                // back, so "female" is stored as "f".
                it.gender?.apply {
                    if (!isEmpty()) {
                        if (startsWith("f")) {
                            userTypeSpinner.setSelection(1)
                        } else {
                            userTypeSpinner.setSelection(2)
                        }
                    }
                }

                // The inner it shadows the patient and refers to the weight string here.
                it.weight?.also {
                    if (!it.isEmpty()) {
                        weight.setText(it)
                    }
                }

                it.ssn?.also {
                    if (!it.isEmpty()) {
                        ssn.setText(it)
                    }
                }

                email.setText(it.email)

                // The text watchers are attached only after this block, so the setText calls above
                // do not trigger them; the state is recomputed explicitly.
                updateSaveButtonState()
            }
        }

        lastName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSaveButtonState()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        firstName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSaveButtonState()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        email.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The email watcher also re-evaluates the button, although email does not affect
                // the result.
                updateSaveButtonState()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        dateOfBirth.setOnClickListener {
            showDatePicker()
        }

        saveButton.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onClick() {
                // The loader stays visible until an observer restores the button or the activity
                // finishes.
                saveButton.showLoader()

                val gender =
                    when (userTypeSpinner.selectedItemPosition) {
                        1 -> "f"
                        2 -> "m"
                        else -> null
                    }

                // Empty text becomes null, so weight is optional; otherwise the text is parsed as
                // an integer, e.g. "72" gives 72.
                val weight = if (!weight.text.isNullOrEmpty()) {
                    weight.text.toString().toInt()
                } else {
                    null
                }

                val ssn = if (!ssn.text.isNullOrEmpty()) {
                    ssn.text.toString()
                } else {
                    null
                }

                // In edit mode the patient's id tells the view model which record to update.
                if (isEditing) {
                    viewModel.updateFamily(
                        patient!!.id,
                        firstName.text.toString(),
                        lastName.text.toString(),
                        email.text.toString(),
                        gender,
                        dateCalendar.time,
                        weight,
                        ssn
                    )
                } else {
                    viewModel.addFamily(
                        firstName.text.toString(),
                        lastName.text.toString(),
                        email.text.toString(),
                        gender,
                        dateCalendar.time,
                        weight,
                        ssn
                    )
                }
            }
        })

        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.saveResult.observe(this, {
            // Only an explicit true closes the screen; false or null counts as failure and
            // re-enables the button.
            if (it == true) {
                finish()
            } else {
                saveButton.showButton()
                showTitledAlert("Ajout d'un proche", "Nous n'avons pas réussi à ajouter votre proche")
            }
        })

        // Any emission is treated as a duplicate email, regardless of its value.
        viewModel.emailExists.observe(this, {
            saveButton.showButton()
            showTitledAlert("Adresse email", "Cet email est déjà utilisé")
        })
    }

    private fun showDatePicker() {
        // The dialog opens on dateCalendar's current date, so reopening it shows the last choice
        // or the stored birth date. Calendar and the callback both use 0-based months, so the
        // month passes through unchanged.
        val dialog = DatePickerDialog(
            this,
            { _, year, month, dayOfMonth ->
                dateCalendar.set(Calendar.YEAR, year)
                dateCalendar.set(Calendar.MONTH, month)
                dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                dateOfBirth.text = dateCalendar.time.toBirthdateString()
                // Confirming the dialog is the only place, besides loading a patient, that sets
                // this flag.
                dateSelected = true

                updateSaveButtonState()
            },
            dateCalendar.get(Calendar.YEAR),
            dateCalendar.get(Calendar.MONTH),
            dateCalendar.get(Calendar.DAY_OF_MONTH)
        )

        dialog.setTitle("Choisir votre date de naissance")
        dialog.show()
    }

    /**
     * Callers that open the screen in edit mode put the Patient under this key.
     */
    companion object {
        // Intent extra holding the patient to edit
        val patientKey: String = "KEY_FOR_PATIENT"
    }
}
