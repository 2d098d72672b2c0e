/*
 * Shows a bottom sheet where the user types a reason and confirms cancelling one appointment,
 * whose id travels in the fragment arguments. Confirming hides the dismiss button, shows the
 * loader and passes id and reason to a view model shared with the activity. The outcome comes back
 * as a Boolean through the cancelResult LiveData observed in bindViews. bindViews must run from
 * onViewCreated, after inflation, because it looks the views up by id.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.screen.custom.LoaderButton
import javax.inject.Inject

class CancelAppointmentBottomSheetFragment : ThemedBottomSheetFragment(), Injectable {

    companion object {
        private val TAG = "CancelAppointmentBottomSheetFragment_Tag"
        private val ARG_APPOINTMENT_ID = "KEY_FOR_APPOINTMENT_ID"

        fun getTag(): String {
            return TAG
        }
        /**
         * Stores the id under ARG_APPOINTMENT_ID; the confirm click reads it back with !!, so a
         * sheet built without this factory throws on confirm.
         */
        fun newInstance(appointmentId: String): CancelAppointmentBottomSheetFragment {
            val fragment = CancelAppointmentBottomSheetFragment()
            val bundle = Bundle()
            bundle.putString(ARG_APPOINTMENT_ID, appointmentId)
            fragment.arguments = bundle
            return fragment
        }
    }
    @Inject
    lateinit var viewModelFactory: MapViewModelFactory
    /**
     * Resolved lazily from the activity scope, so viewModelFactory must already be injected when
     * bindViews first touches the view model.
     */
    private val viewModel: CancelAppointmentViewModel by activityViewModels { viewModelFactory }

    lateinit var reasonInput: EditText
    lateinit var validateButton: LoaderButton
    lateinit var cancelButton: TextView

    private fun bindViews(view: View) {
        reasonInput = view.findViewById(R.id.appointment_cancel_reason)
        cancelButton = view.findViewById(R.id.action_cancel)
        validateButton = view.findViewById(R.id.action_validate)
        cancelButton.setOnClickListener { dismiss() }
        validateButton.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onClick() {
                // INVISIBLE keeps the layout in place while the request runs; the reason is sent
                // exactly as typed, even when empty.
                cancelButton.visibility = View.INVISIBLE
                validateButton.showLoader()
                viewModel.cancelAppointment(requireArguments().getString(ARG_APPOINTMENT_ID)!!,
                    reasonInput.text.toString())
            }

        })

        // Observed with the fragment itself as lifecycle owner; every result first swaps the
        // loader back to the button, then either closes the sheet or reports the failure.
        viewModel.cancelResult.observe(this,
            object : Observer<Boolean> {
                override fun onChanged(success: Boolean) {
                    validateButton.showButton()
                    if (success) {
                        dismiss()
                    } else {
                        // The alert offers only OK and can't be dismissed by back or an outside
                        // tap, so the user must acknowledge the failure; the sheet stays open for
                        // another try.
                        cancelButton.visibility = View.VISIBLE
                        AlertDialog.Builder(requireActivity())
                            .setTitle(getString(R.string.cancel_appointement_title))
                            .setMessage(getString(R.string.cancel_appointement_error_message))
                            .setPositiveButton(android.R.string.ok, null)
                            .setCancelable(false)
                            .show()
                    }
                }

            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cancel_appointment_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

}
