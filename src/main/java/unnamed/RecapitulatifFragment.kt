/*
 * Shows a summary of the appointment being booked (practitioner, slot, channel, product, price,
 * reason and patient), read from the AppointmentSearchViewModel shared with the host activity, and
 * lets the user confirm it. onViewCreated binds every view, fills each from the view model's
 * selections and wires the confirm button to postAppointment. observeValidateEnabled re-shows that
 * button whenever appointmentFailed emits. The selected practitioner and product must be set
 * before the view is created, since both are dereferenced with !!. The practitioner picture is
 * loaded with Glide, and the initial is shown instead when there is no picture URL or loading
 * fails.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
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

class RecapitulatifFragment : BaseFragment(), Injectable {

	/**
	 * Must be set before viewModel is first read, because the activityViewModels delegate builds
	 * the view model with this factory.
	 */
	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory

	/**
	 * Scoped to the activity, so selections made by other fragments of the same activity are
	 * visible here.
	 */
	private val viewModel: AppointmentSearchViewModel by activityViewModels { viewModelFactory }
	/**
	 * Always two fraction digits, using the default locale's separator; for example, 12.5 formats
	 * as 12.50.
	 */
	private val priceFormat: DecimalFormat = DecimalFormat("0.00")
	private lateinit var patientName: TextView
	private lateinit var practitionnerName: TextView
	private lateinit var practitionnerInitial: TextView
	private lateinit var practitionnerPicture: RoundedImageView
	private lateinit var practitionnerSkill: TextView
	private lateinit var practitionnerAddress: TextView
	private lateinit var validateAppointment: LoaderButton
	private lateinit var slotDateTime: TextView
	private lateinit var encounterPrice: TextView
	private lateinit var productInfo: TextView
	private lateinit var productName: TextView
	private lateinit var appointmentChannel: TextView
	private lateinit var practitioner: Practitioner
	private lateinit var motif: TextView

	companion object {
		const val TAG = "SearchRecapitulatifFragment_TAG"
		fun getTag(): String {
			return TAG
		}

		fun newInstance(): RecapitulatifFragment {
			return RecapitulatifFragment()
		}
	}

	/**
	 * Bound to viewLifecycleOwner, so it stops with the view. It calls showButton on every
	 * appointmentFailed emission, whatever the emitted value.
	 */
	private fun observeValidateEnabled() {
		viewModel.appointmentFailed.observe(viewLifecycleOwner, Observer {
			validateAppointment.showButton()
		})
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_search_recapitulatif, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		patientName = view.findViewById(R.id.patient_name)
		val ownerImage = view.findViewById<ImageView>(R.id.owner)
		practitionnerName = view.findViewById(R.id.name)
		practitionnerInitial = view.findViewById(R.id.initial)
		practitionnerPicture = view.findViewById(R.id.picture)
		practitionnerSkill = view.findViewById(R.id.skill)
		practitionnerAddress = view.findViewById(R.id.address)
		slotDateTime = view.findViewById(R.id.slot)
		appointmentChannel = view.findViewById(R.id.channel)
		productName = view.findViewById(R.id.product)
		encounterPrice = view.findViewById(R.id.encounter_price)
		validateAppointment = view.findViewById(R.id.validate_appointment)
		productInfo = view.findViewById(R.id.product_info)
		motif = view.findViewById(R.id.motif)

		// Throws NullPointerException if no practitioner was selected in the view model.
		practitioner = viewModel.selectedPractitionner!!
		observeValidateEnabled()
		practitionnerName.text = practitioner.fullName
		practitionnerAddress.text = "${practitioner.practiceZipcode} - ${practitioner.practiceCity}"
		// Throws if the selected slot or its startTime is null; a null formatted string leaves the
		// slot text null.
		slotDateTime.text = practitioner.selectedSlot?.startTime!!.toReacpDateTimeString()?.let { StringUtils.capitalize(it) }

		// INVISIBLE rather than GONE keeps the hidden view's layout space, so the initial and the
		// picture occupy the same slot.
		if (practitioner.picture.isNullOrEmpty()) {
			practitionnerInitial.visibility = View.VISIBLE
			practitionnerPicture.visibility = View.INVISIBLE
			practitionnerInitial.text = practitioner.initial
		} else {
			practitionnerInitial.visibility = View.INVISIBLE
			practitionnerPicture.visibility = View.VISIBLE
			// The initial stays hidden unless Glide reports a failure, at which point the listener
			// swaps the two views back.
			loadPractitionerPicture(practitioner)
		}

		practitionnerSkill.text = practitioner.skill
		productName.text = viewModel.selectedProduct?.name?.let { StringUtils.capitalize(it) }
		// A null product, null rules or empty rules hide the info line and clear its text.
		if (viewModel.selectedProduct?.rules.isNullOrEmpty()) {
			productInfo.visibility = View.GONE
			productInfo.text = ""
		} else {
			productInfo.visibility = View.VISIBLE
			productInfo.text = viewModel.selectedProduct?.rules
		}
		// The price is stored in hundredths: 1250 becomes 1250 / 100 = 12.5, shown as "12.50  €".
		// Dividing by 100 always terminates, so divide without a rounding mode cannot throw here.
		// A null selectedProduct throws.
		val price = BigDecimal.valueOf(viewModel.selectedProduct!!.price.toLong()).divide(BigDecimal.valueOf(100))
		encounterPrice.text = "${priceFormat.format(price)}  €"
		appointmentChannel.text = getString(viewModel.selectedChannel.getLabelRes())

		// Each click calls postAppointment; a failure comes back through appointmentFailed, which
		// restores the button.
		validateAppointment.setLoaderListener(object : LoaderButton.LoaderListener {
			override fun onClick() {
				viewModel.postAppointment()
			}
		}
		)

		motif.text = "Motif : ${viewModel.comment}"
		val owner = viewModel.getPatient()
		// With a null or empty patient name, the layout's default text is kept.
		if (!owner.isNullOrEmpty()) {
			patientName.text = StringUtils.capitalize(owner)
		}
	}

	/**
	 * Glide.with(this) ties the request to the fragment's lifecycle. Returning false from both
	 * callbacks lets Glide carry on with its default handling, so on success the drawable is still
	 * set into the picture view.
	 */
	private fun loadPractitionerPicture(practitioner: Practitioner) {
		Glide.with(this)
			.load(practitioner.picture)
			.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
			.listener(object : RequestListener<Drawable> {
				override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
					practitionnerInitial.visibility = View.VISIBLE
					practitionnerPicture.visibility = View.INVISIBLE
					practitionnerInitial.text = practitioner.initial
					return false
				}

				override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
					return false
				}
			})
			.into(practitionnerPicture)
	}
}
