/*
 * Sign-up step where the user picks a date of birth in a date picker dialog that any of three
 * views can open. The chosen date is displayed, checked against a minimum age and written into the
 * form data of a view model shared with the hosting activity. The activity is told through
 * setChecked whether the step is complete. When the view is created again, a birthday the view
 * model already holds is restored.
 */
package unnamed

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.tracking.TrackingDisplayEnums
import com.cytevex.android.cytevex.screen.signup.SignUpActivity
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit
import javax.inject.Inject

class SignDateOfBirthFragment: BaseFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity through ownerProducer, so other fragments of the same activity that
     * ask for it share this form data. The factory must be injected before first access.
     */
    val viewModel: SignUpViewModel by viewModels(
            ownerProducer = { requireActivity() },
            factoryProducer = { viewModelFactory }
    )

    /**
     * The three handlers take a View so they can be passed as references to setOnClickListener,
     * and all of them open the same picker.
     */
    fun onLayoutClick(view: View){
        showDatePicker()
    }

    fun onCalendarClick(view: View){
        showDatePicker()
    }

    fun onDateTextClick(view: View){
        showDatePicker()
    }

    /**
     * Null until a date is picked or restored; showDatePicker sets it to today before opening the
     * dialog.
     */
    private var selectedDate: LocalDate? = null

    private var host: UiCallback? = null

    private lateinit var dateOfBirthText: TextView
    private lateinit var dateOfBirthLayout: LinearLayout
    private lateinit var lineView: View
    private lateinit var calendarIcon: ImageView

    companion object {
        private const val TAG = "SignDateOfBirthFragment_TAG"
        fun newInstance(): SignDateOfBirthFragment = SignDateOfBirthFragment()
        fun getTag(): String = TAG
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_date_of_birth, container, false)
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        host = context as SignUpActivity
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dateOfBirthText = view.findViewById(R.id.date_of_birth)
        dateOfBirthLayout = view.findViewById(R.id.date_of_birth_layout)
        lineView = view.findViewById(R.id.line)
        calendarIcon = view.findViewById(R.id.calendar)

        dateOfBirthLayout.setOnClickListener(::onLayoutClick)
        calendarIcon.setOnClickListener(::onCalendarClick)
        dateOfBirthText.setOnClickListener(::onDateTextClick)

        // onDateSet keeps only age-valid dates in formData.birthday and clears it otherwise, so a
        // stored value marks the step as checked again.
        viewModel.formData.birthday?.let{
            selectedDate = it
            host?.setChecked(true)
            dateOfBirthText.text = it.toDisplayDate()
            lineView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.hlc_green))
        }
        viewModel.trackScreen(TrackingDisplayEnums.Signup3_Birth_Display)
    }

    fun showDatePicker(){
        if (selectedDate == null){
            selectedDate = LocalDate.now()
        }
        // DatePickerDialog months run from 0 to 11 while LocalDate uses 1 to 12, hence the minus
        // one here and the plus one in onDateSet.
        DatePickerDialog(requireContext(), ::onDateSet, selectedDate!!.year, selectedDate!!.monthValue - 1, selectedDate!!.dayOfMonth).also {
            it.setTitle("Choisir votre date de naissance")
            it.show()
        }

    }
    private fun onDateSet(picker: DatePicker, year: Int, month: Int, day: Int){
        val date = LocalDate.of(year, month + 1, day)
        selectedDate = date
        dateOfBirthText.text = selectedDate?.toDisplayDate()
        lineView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.hlc_green))
        if(isAgeValid(selectedDate!!)) {
            viewModel.formData.birthday = selectedDate
            host?.setChecked(true)
        }else{
            // Clearing the birthday keeps an under-age date out of the form and out of the restore
            // step in onViewCreated.
            viewModel.formData.birthday = null
            showResourceDialog(R.string.warning_title, R.string.sign_up_age_warning)
            host?.setChecked(false)
        }
    }

    // Sign-up requires the user to be at least 16 years old.
    fun isAgeValid(ageSelected: LocalDate): Boolean{
        // YEARS.between counts only whole years, so one day before the 16th birthday it yields 15
        // and the check fails; on the birthday itself it yields 16 and the check passes.
        val years = ChronoUnit.YEARS.between(ageSelected, LocalDate.now())
        return years >= 16
    }
}
