/*
 * Shows a booking summary before an appointment is confirmed: practitioner, slot, product and
 * price, channel, reason and patient, all read from a PaymentBookingViewModel shared at activity
 * scope. Views are bound in onViewCreated, then filled once from the view model; tapping the
 * validate button starts bookAppointment, and each requestDone emission restores the button. The
 * picture loader falls back to the practitioner's initial whenever there is no picture URL or
 * loading fails.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Practitioner
import com.cytevex.android.cytevex.screen.custom.LoaderButton
import com.makeramen.roundedimageview.RoundedImageView
import java.math.BigDecimal
import java.text.DecimalFormat
import javax.inject.Inject

class SearchMoreScheduleRecapitulatifFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the activity so selections made on earlier screens are visible here; the factory
     * must be injected before first access, since the delegate is lazy.
     */
    val viewModel: PaymentBookingViewModel by viewModels({ requireActivity() }) { viewModelFactory }

    lateinit var practitionnerName: TextView
    lateinit var practitionnerInitial: TextView
    lateinit var practitionnerPicture: RoundedImageView
    lateinit var practitionnerAddress: TextView
    lateinit var slotDateTime: TextView
    lateinit var encounterPrice: TextView
    lateinit var appointmentChannel: TextView
    lateinit var patientName: TextView
    lateinit var motif: TextView
    lateinit var productName: TextView
    lateinit var practitioner: Practitioner
    lateinit var validateAppointment: LoaderButton

    /**
     * Formats with the default locale, so the decimal separator may be a comma.
     */
    private val priceFormat = DecimalFormat("0.00")

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_search_recapitulatif, container, false)
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        patientName = view.findViewById(R.id.patient_name)
        val owner = view.findViewById<ImageView>(R.id.owner)
        practitionnerName = view.findViewById(R.id.name)
        practitionnerInitial = view.findViewById(R.id.initial)
        practitionnerPicture = view.findViewById(R.id.picture)
        val skill = view.findViewById<TextView>(R.id.skill)
        practitionnerAddress = view.findViewById(R.id.address)
        slotDateTime = view.findViewById(R.id.slot)
        appointmentChannel = view.findViewById(R.id.channel)
        productName = view.findViewById(R.id.product)
        motif = view.findViewById(R.id.motif)
        validateAppointment = view.findViewById(R.id.validate_appointment)
        encounterPrice = view.findViewById(R.id.encounter_price)

        // The view model must already hold a selected practitioner; otherwise this throws.
        practitioner = viewModel.getSelectedPractitioner()!!

        // Registered after validateAppointment is bound, since the observer uses it.
        observeSubmitEnabled()

        practitionnerName.text = practitioner.fullName
        practitionnerAddress.text = practitioner.practiceZipcode + " - " + practitioner.practiceCity
        // Requires a selected slot with a start time; a null formatted string leaves the text
        // empty.
        slotDateTime.text = practitioner.selectedSlot?.startTime!!.toReacpDateTimeString()?.let { StringUtils.capitalize(it) }
        if (practitioner.picture.isNullOrEmpty()) {
            practitionnerInitial.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the picture's layout space.
            practitionnerPicture.visibility = View.INVISIBLE
            practitionnerInitial.text = practitioner.initial
        } else {
            practitionnerInitial.visibility = View.INVISIBLE
            practitionnerPicture.visibility = View.VISIBLE
            loadPractitionerPicture(practitioner)
        }

        productName.text = viewModel.product?.name?.let { StringUtils.capitalize(it) }

        // The product price is held in cents
        val encounterPriceDecimal = viewModel.product!!.price.toBigDecimal()
        val cents = BigDecimal.valueOf(100)
        // Dividing by 100 always has an exact result, so divide without rounding cannot throw;
        // 2550 cents gives 25.50, shown as "25.50  €".
        val encounterPriceEuros = encounterPriceDecimal.divide(cents)
        encounterPrice.text = priceFormat.format(encounterPriceEuros) + "  €"

        appointmentChannel.text = getString(viewModel.channel.getLabelRes())

        validateAppointment.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onClick() {
                // Runs on each tap; the button's loading state is ended by the requestDone
                // observer below.
                viewModel.bookAppointment()
            }
        })

        motif.text = "Motif : " + viewModel.comment

        val name: String? = viewModel.getPatient()
        // An empty or missing patient name leaves the layout's text unchanged.
        if (!name.isNullOrEmpty()) {
            patientName.text = StringUtils.capitalize(name)
        }
    }

    fun observeSubmitEnabled() {
        // Tied to the view lifecycle so it stops with the view; the emitted value is ignored, so
        // both true and false restore the button.
        viewModel.requestDone.observe(viewLifecycleOwner) { done: Boolean ->
            validateAppointment.showButton()
        }
    }

    // Falls back to the initial when the picture cannot be loaded
    fun loadPractitionerPicture(practitioner: Practitioner) {
        // Caches both the source and resized images on disk.
        Glide.with(this)
                .load(practitioner.picture)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<Drawable> {

                    override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                    ): Boolean {
                        practitionnerInitial.visibility = View.VISIBLE
                        practitionnerPicture.visibility = View.INVISIBLE
                        practitionnerInitial.text = practitioner.initial
                        // Returning false leaves Glide to run its own failure handling on the
                        // target as well.
                        return false
                    }

                    override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide put the image into the view.
                        return false
                    }
                })
                .into(practitionnerPicture)
    }

    companion object {
        private val TAG = "SearchMoreScheduleRecapitulatifFragment_TAG"

        val fragmentTag: String get() = TAG

        /**
         * Takes no arguments; the screen's data comes from the shared view model.
         */
        fun newInstance(): SearchMoreScheduleRecapitulatifFragment {
            return SearchMoreScheduleRecapitulatifFragment()
        }
    }
}
