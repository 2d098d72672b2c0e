/*
 * Collects the health number during sign-up and writes it straight into the form data of the
 * activity-scoped SignUpViewModel, so every sign-up step shares one form. The view is inflated in
 * onCreateView, and onViewCreated then binds the text field and the checkbox. Each edit, a
 * restored value or a checkbox toggle re-evaluates whether the hosting activity may move on, and
 * the result is sent through the UiCallback taken from that activity in onAttach. The listener
 * exists only between onAttach and onDetach, so calls outside that window do nothing.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.tracking.TrackingDisplayEnums
import com.cytevex.android.cytevex.screen.signup.SignUpActivity

import javax.inject.Inject

class SignUpHealthNumberFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    // Shared with the hosting activity
    val viewModel: SignUpViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { viewModelFactory }
    )
    private lateinit var healthNumber: EditText
    private lateinit var noHealthNumber: CheckBox
    private var nextButtonListener: UiCallback? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a SignUpActivity, or this cast throws a ClassCastException when the
        // fragment attaches.
        nextButtonListener = context as SignUpActivity
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
            = layoutInflater.inflate(R.layout.fragment_sign_up_health_number, container, false)


    override fun onDetach() {
        super.onDetach()
        // Clearing the reference stops later callbacks from reaching a detached activity, because
        // every use goes through ?.
        nextButtonListener = null
    }


    override fun onViewCreated( view: View, savedInstanceState: Bundle? ) {
        super.onViewCreated(view, savedInstanceState)

        healthNumber = view.findViewById(R.id.healthNumber)
        noHealthNumber = view.findViewById(R.id.no_health_number)

        // The watcher is registered before setText on the next lines, so restoring a saved value
        // also stores it and refreshes the next button.
        healthNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {
                s?.let {
                    viewModel.formData.healthNumber = it.toString()
                    updateNextButton()
                }

            }
        })
        healthNumber.setText(viewModel.formData.healthNumber)

        // This call sets the button state even when the text change has not fired a refresh.
        updateNextButton()
        viewModel.trackScreen(TrackingDisplayEnums.Signup4_NIR_Display)
        // Checking the box empties the stored number but leaves the typed text in place.
        // Unchecking then copies that text back into the form and checks its length again.
        noHealthNumber.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {

                viewModel.formData.healthNumber = ""
                // Opting out enables the next button at once, with no length check.
                nextButtonListener?.setChecked(true)
            } else {
                viewModel.formData.healthNumber = healthNumber.text.toString()
                updateNextButton()
            }
        }
    }


    private fun updateNextButton() {
        // Only an exact length of 15 characters enables the button. For example, "12345" (5
        // characters) gives false. Any 15-character string gives true, since the content is not
        // checked.
        nextButtonListener?.setChecked(
            !viewModel.formData.healthNumber.isNullOrEmpty() && (viewModel.formData.healthNumber?.length == 15)
        )

    }

    companion object {

        val TAG = "SignUpHealthNumberFragment_TAG"
        fun newInstance() = SignUpHealthNumberFragment()    }


}
