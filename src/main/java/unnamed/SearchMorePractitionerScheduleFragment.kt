/*
 * Shows one practitioner's bookable slots for a chosen day, channel and product, and passes the
 * chosen slot to a view model shared with the host activity. onViewCreated reads the practitioner
 * from that view model, fills the header and calls setupViews, which rebuilds the date strip, slot
 * list and both spinners from the practitioner's slotList and products. Changing channel or
 * product calls startUpdate, which dims the controls and asks the view model for new slots. The
 * slotsResult observer then copies the chosen indices onto the practitioner, replaces slotList on
 * success and calls setupViews again. Picking a date only filters the slots already held, and
 * validating passes slot, product and channel to selectSlot.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.http.response.Slot
import com.cytevex.android.cytevex.data.model.Practitioner
import com.cytevex.android.cytevex.data.model.Product
import com.cytevex.android.cytevex.screen.custom.horizontalcalendar.datepicker.DatePickerTimeline
import com.cytevex.android.cytevex.screen.practitionnerdetails.PractitionnerDetailsActivity
import com.makeramen.roundedimageview.RoundedImageView
import dagger.android.DispatchingAndroidInjector
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * Needs the activity's PaymentBookingViewModel to already hold a selected practitioner; without
 * one, the fragment only shows a blocking error dialog.
 */
class SearchMorePractitionerScheduleFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var androidInjector : DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory : ViewModelProvider.Factory

    /**
     * Scoped to the activity, so this fragment reads and writes the same instance as the
     * activity's other users, and that instance outlives this fragment.
     */
    private val viewModel: PaymentBookingViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { viewModelFactory }
    )

    /**
     * Set in onViewCreated only when the view model returns a practitioner. Its slotList,
     * searchCurrentChannelIndex and searchCurrentProductIndex are the state that setupViews
     * rebuilds the screen from.
     */
    private lateinit var practitioner: Practitioner

    lateinit var name : TextView
    lateinit var address : TextView
    private lateinit var picture : RoundedImageView
    private lateinit var initialView : TextView
    private lateinit var datePickerTimeline : DatePickerTimeline
    lateinit var validateSchedule : TextView
    lateinit var productSpinner : Spinner
    lateinit var updateInProgress : ProgressBar
    lateinit var channelSpinner : Spinner
    private lateinit var noScheduleText : TextView
    private lateinit var scheduleList: RecyclerView
    lateinit var infoContainer: RelativeLayout
    lateinit var skill: TextView

    private lateinit var scheduleRecycleAdapter: ScheduleRecycleAdapter
    private lateinit var channelSpinnerAdapter : ChannelSpinnerAdapter
    private lateinit var productLayout : RelativeLayout
    private lateinit var channelLayout : RelativeLayout
    /**
     * Day tapped in the date strip. It stays null until the first tap, and while it is null
     * setupViews shows today plus the next day that has slots.
     */
    private var selectedCalendar : Calendar? = null
    /**
     * Position in the product spinner. A change starts a slot reload, and the observer copies the
     * value to practitioner.searchCurrentProductIndex.
     */
    private var selectedProductIndex : Int = 0
    /**
     * Position in the channel spinner, which is also the position among the productsByChannel
     * keys.
     */
    private var selectedChannelIndex : Int = 0
    /**
     * Slot picked in the list. The validate button is enabled only while this is non-null, and
     * onValidateClick relies on that.
     */
    private var selectedSlot : Slot? = null
    /**
     * Holds the last non-empty list passed to showSchedules; empty results leave it unchanged.
     */
    private var scheduleSlots = ArrayList<Slot>()
    /**
     * Keys are inserted in the order REMOTE, MEDICAL_OFFICE, HOME, skipping channels without
     * products, and the channel spinner lists them in that order.
     */
    val productsByChannel = LinkedHashMap<Channel, List<Product>>()

    companion object {

        private val TAG = "SearchMorePractitionnerScheduleFragment_TAG"

        val tag : String
            get() = TAG

        fun newInstance() : SearchMorePractitionerScheduleFragment {
            return SearchMorePractitionerScheduleFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_more_schedule_schedule, container, false)
    }

    /**
     * onPause, onResume and onDestroy each forward one lifecycle step to the view model's request
     * handling.
     */
    override fun onDestroy() {
        super.onDestroy()

        viewModel.clearRequests()
    }

    override fun onPause() {
        super.onPause()

        viewModel.pauseRequests()
    }

    override fun onResume() {
        super.onResume()

        viewModel.resumeRequests()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        name = view.findViewById(R.id.name)
        address = view.findViewById(R.id.address)
        picture = view.findViewById(R.id.picture)
        initialView = view.findViewById(R.id.initial)
        datePickerTimeline = view.findViewById(R.id.datePickerTimeline)
        validateSchedule = view.findViewById(R.id.validate_schedule)
        productSpinner = view.findViewById(R.id.product_list)
        noScheduleText = view.findViewById(R.id.no_schedule_text)
        channelSpinner = view.findViewById(R.id.channel_spinner)
        updateInProgress = view.findViewById(R.id.update_in_progress)
        productLayout = view.findViewById(R.id.product_layout)
        channelLayout = view.findViewById(R.id.channel_layout)
        scheduleList = view.findViewById(R.id.schedule_list)
        infoContainer = view.findViewById(R.id.container)
        skill = view.findViewById(R.id.skill)

        // The adapter reports the tapped slot, or null, and that value alone decides whether
        // validation is possible.
        scheduleRecycleAdapter = ScheduleRecycleAdapter(requireContext(), object :
            ScheduleRecycleAdapter.Listener {
            override fun onSlotSelected(slot: Slot?) {
                selectedSlot = slot

                setValidateEnabled(slot != null)
            }
        })
        scheduleList.addItemDecoration(SpacingItemDecoration(3, 50, true))
        scheduleList.adapter = scheduleRecycleAdapter

        val practitioner = viewModel.getSelectedPractitioner()

        // Without a practitioner, nothing is bound and setupViews does not run. The dialog cannot
        // be cancelled, and its OK button only closes it.
        if (practitioner == null) {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.warning_title)
                .setMessage("Une erreur s'est produite lors de la récupération des horaires, merci de recharger votre page")
                .setPositiveButton(android.R.string.ok, ::onErrorDialogOk)
                .setCancelable(false)
                .show()
        }
        else {
            this.practitioner = practitioner

            bindPractitioner()
            setupViews()

            // The header is clickable only when a practitioner was found, and bindPractitioner
            // underlines the name to match.
            infoContainer.setOnClickListener { view -> openPractitionerDetails(view) }
        }

        // Registered in both branches. If slotsResult already holds a value, LiveData delivers it
        // once the fragment starts, so setupViews can run a second time.
        observeSearchResult()
    }

    private fun openPractitionerDetails(view: View) {
        // Passes the practitioner object itself as the extra, under the details screen's key.
        val startIntent = Intent(requireActivity(), PractitionnerDetailsActivity::class.java)
        startIntent.putExtra(PractitionnerDetailsActivity.getKey(), practitioner)
        startActivity(startIntent)
    }

    /**
     * The channel comes from selectedChannelIndex but the product comes from the spinner's current
     * position; both index into the same channel's list. For example, channel index 1 with
     * products [A, B] and the spinner at 1 picks B.
     */
    private fun onValidateClick(view: View) {
        val channel = channelSpinnerAdapter.getItem(selectedChannelIndex)
        val currentProductList = productsByChannel[channel]!!
        val product = currentProductList[productSpinner.selectedItemPosition]

        viewModel.also {
            it.channel = channel
            // The button is enabled only after the adapter reports a slot, and every reset
            // disables it again, which is what the non-null assertion depends on.
            it.selectSlot(selectedSlot!!, product, channel)
        }
    }

    private fun onErrorDialogOk(dialog: DialogInterface, which: Int) {}

    private fun observeSearchResult() {
        // The result is a pair: first tells whether the load succeeded, and second carries the new
        // slots.
        viewModel.slotsResult.observe(this, Observer { searchForPractitionnerResult ->
            practitioner.searchCurrentProductIndex = selectedProductIndex
            practitioner.searchCurrentChannelIndex = selectedChannelIndex

            if (searchForPractitionnerResult.first) {
                practitioner.slotList = searchForPractitionnerResult.second.slots
                setupViews()
            }
            else {
                // On failure, the old slotList stays but setupViews still runs, which removes the
                // dimming and progress bar set by startUpdate.
                setupViews()
            }
        })
    }

    /**
     * Sets activated and enabled together, so the button's look and its clickability never
     * disagree.
     */
    private fun setValidateEnabled(enabled : Boolean) {
        if (enabled) {
            validateSchedule.isActivated = true
            validateSchedule.isEnabled = true
        }
        else {
            validateSchedule.isActivated = false
            validateSchedule.isEnabled = false
        }
    }

    /**
     * Shows the list when there are slots. Otherwise it shows the empty message, naming
     * nextFirstSlotDate only when that is non-empty; null or "" gives the plain message.
     */
    private fun showSchedules(
        scheduleSlots: ArrayList<Slot>?,
        nextFirstSlotDate: String?
    ) {
        if (scheduleSlots == null || scheduleSlots.isEmpty()) {
            noScheduleText.visibility = View.VISIBLE
            scheduleList.visibility = View.GONE

            nextFirstSlotDate.also {
                if (it.isNullOrEmpty()) {
                    noScheduleText.text =
                        requireContext().getString(R.string.pas_d_horaire_pour_ce_jour_et_ce_type_de_rdv)
                } else {
                    val text =
                        requireContext().getString(R.string.pas_d_horaire_pour_ce_jour_et_ce_type_de_rdv_next, it)
                    noScheduleText.text = text
                }
            }
        } else {
            this.scheduleSlots = scheduleSlots

            noScheduleText.visibility = View.GONE
            scheduleList.visibility = View.VISIBLE

            scheduleRecycleAdapter.setItems(this.scheduleSlots)
        }
    }

    /**
     * Rebuilds the map on every setupViews call. Products whose channel matches none of the three
     * values are left out, and products must be non-null.
     */
    private fun groupProductsByChannel(practitioner: Practitioner) {
        productsByChannel.clear()

        val practitionerProducts = practitioner.products!!

        practitionerProducts.filter { it.channel == Channel.REMOTE.value }
            .takeIf { it.isNotEmpty() }?.let {
                productsByChannel[Channel.REMOTE] = it
            }

        practitionerProducts.filter { it.channel == Channel.MEDICAL_OFFICE.value }
            .takeIf { it.isNotEmpty() }?.let {
                productsByChannel[Channel.MEDICAL_OFFICE] = it
            }

        practitionerProducts.filter { it.channel == Channel.HOME.value }
            .takeIf { it.isNotEmpty() }?.let {
                productsByChannel[Channel.HOME] = it
            }
    }

    /**
     * The UI stays dimmed with the progress bar visible until the next slotsResult runs
     * setupViews, which restores it.
     */
    private fun startUpdate(productId : String, practitionerId : String) {
        // Reads the channel from the adapter, whose items are the map's keys in the same order.
        val channelStringValue = channelSpinnerAdapter.getItem(selectedChannelIndex).value

        productLayout.alpha = 0.3f
        channelLayout.alpha = 0.3f
        updateInProgress.visibility = View.VISIBLE

        viewModel.loadSlots(productId, channelStringValue, practitionerId, selectedProductIndex, selectedChannelIndex)
    }

    private fun loadPicture(practitioner: Practitioner) {
        // Called only when the picture URL is non-empty. If the load fails, the initials replace
        // the image.
        Glide.with(this)
            .load(practitioner.picture)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(object: RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    initialView.visibility = View.VISIBLE
                    picture.visibility = View.INVISIBLE
                    initialView.text = practitioner.initial

                    // Returning false lets Glide go on to notify the target of the failure.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide put the drawable into the image view.
                    return false
                }
            })
            .into(picture)
    }

    private fun bindPractitioner() {
        viewModel.practitioner = practitioner

        name.text = practitioner.fullName
        name.paintFlags = name.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Zip code and city are joined by a dash; for example, 12345 and a city X give "12345 -
        // X".
        address.text = practitioner.let {
            "${it.practiceZipcode} - ${it.practiceCity}"
        }

        // A null or empty picture shows the initials with no request. Otherwise the image view is
        // shown, and loadPicture may still switch back to the initials.
        if (practitioner.picture.isNullOrEmpty()) {
            initialView.visibility = View.VISIBLE
            picture.visibility = View.INVISIBLE
            initialView.text = practitioner.initial
        }
        else {
            initialView.visibility = View.INVISIBLE
            picture.visibility = View.VISIBLE

            loadPicture(practitioner)
        }

        skill.text = practitioner.skillList
    }

    /**
     * Runs on the first bind and again after every slotsResult. Each run makes new spinner
     * adapters, re-registers all listeners and clears the slot selection.
     */
    fun setupViews() {
        productLayout.alpha = 1f
        channelLayout.alpha = 1f
        updateInProgress.visibility = View.GONE

        // Any slot picked before the rebuild is dropped, so validation starts disabled.
        setValidateEnabled(false)

        // No date picked yet, so today is shown. The "next slot" text uses the first entry, in
        // slotList iteration order, whose list is non-empty. If none exists, first throws
        // NoSuchElementException, and the catch below shows that no slot is left.
        if (selectedCalendar == null) {
            try {
                // The strip always starts at today, whichever day is active.
                Calendar.getInstance().apply {
                    datePickerTimeline.setInitialDate(
                        this[Calendar.YEAR],
                        this[Calendar.MONTH],
                        this[Calendar.DAY_OF_MONTH]
                    )

                    datePickerTimeline.setActiveDate(this)

                    this.time.toSlotString().also {
                        // Today's key may exist with an empty list; showSchedules then gets no
                        // slots and shows the next-date text.
                        if (practitioner.slotList!!.containsKey(it)) {
                            showSchedules(
                                ArrayList(practitioner.slotList!![it]),
                                practitioner.slotList!!.entries.first { entry ->
                                    !entry.value.isNullOrEmpty()
                                }.key.let { slotString ->
                                    slotString.parseSlot().let { date ->
                                        date.toFullDateString()
                                    }
                                }
                            )
                        } else {
                            showSchedules(
                                arrayListOf(),
                                practitioner.slotList!!.entries.first { entry ->
                                    !entry.value.isNullOrEmpty()
                                }.key.let { slotString ->
                                    slotString.parseSlot().let { date ->
                                        date.toFullDateString()
                                    }
                                }
                            )
                        }
                    }
                }
            }
            catch (e: Exception) {
                // Also reached when slotList is null. The empty date string makes showSchedules
                // show the plain message.
                print(e)
                showSchedules(null, "")
            }
        }
        else {
            Calendar.getInstance().apply {
                datePickerTimeline.setInitialDate(
                    this[Calendar.YEAR],
                    this[Calendar.MONTH],
                    this[Calendar.DAY_OF_MONTH]
                )

                // The previously tapped day stays active across rebuilds, so after a channel
                // change the new slots appear for that same day.
                datePickerTimeline.setActiveDate(selectedCalendar)

                // a selected day without any slot has no entry in the slot list
                ArrayList(practitioner.slotList!![selectedCalendar!!.time.toSlotString()] ?: emptyList())
                    .also {
                        showSchedules(it, "")
                    }
            }
        }

        val productSpinnerAdapter =
            ProductSpinnerAdapter(requireContext(), android.R.layout.simple_spinner_item)
        channelSpinnerAdapter =
            ChannelSpinnerAdapter(requireContext(), android.R.layout.simple_spinner_item)
        productSpinner.adapter = productSpinnerAdapter
        channelSpinner.adapter = channelSpinnerAdapter

        groupProductsByChannel(practitioner)

        val channelList = productsByChannel.keys.toList()
        channelSpinnerAdapter.setItems(channelList)

        // searchCurrentChannelIndex must fall within the channels present. Position 0 is the first
        // present channel in REMOTE, MEDICAL_OFFICE, HOME order.
        val currentChannel = channelList[practitioner.searchCurrentChannelIndex]
        val currentProductList = productsByChannel[currentChannel]!!
        productSpinnerAdapter.setItems(currentProductList)

        // -1 means no product has been chosen yet, so the shortest one is taken and its position
        // in the unsorted list is kept. For example, durations [30, 15, 45] sort with 15 first,
        // giving index 1.
        selectedProductIndex = if (practitioner.searchCurrentProductIndex == -1) {
            currentProductList.sortedWith { o1, o2 ->
                compareValues(o1.duration, o2.duration)
            }[0].let {
                currentProductList.indexOf(it)
            }
        }
        else {
            practitioner.searchCurrentProductIndex
        }

        // selectedProductIndex is already set to this position, so when the spinner later reports
        // it, the product listener skips the reload.
        productSpinner.setSelection(selectedProductIndex, false)
        channelSpinner.setSelection(practitioner.searchCurrentChannelIndex, false)

        channelSpinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            // Sert à éviter de rappeler le service si mémue choix
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position != selectedChannelIndex) {
                    // Updated before the reload, and the observer later copies it to the
                    // practitioner.
                    selectedChannelIndex = position
                    // Changing channel resets the product to the first one of the new channel. The
                    // result's setupViews then fills the product spinner for it.
                    selectedProductIndex = 0
                    val productList = productsByChannel[channelSpinnerAdapter.getItem(selectedChannelIndex)]!!

                    startUpdate(productList[selectedProductIndex].id, practitioner.id!!)
                }
            }
        }

        productSpinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            // Sert à éviter de rappeler le service si mémue choix
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position != selectedProductIndex) {
                    selectedProductIndex = position
                    // Products come from the currently selected channel, so the position matches
                    // the list the spinner was filled with in setupViews.
                    val productList = productsByChannel[channelSpinnerAdapter.getItem(selectedChannelIndex)]!!

                    startUpdate(productList[selectedProductIndex].id, practitioner.id!!)
                }
            }
        }

        validateSchedule.setOnClickListener { view -> onValidateClick(view) }

        // Clears the adapter's highlighted slot to match the disabled button.
        scheduleRecycleAdapter.clearSelection()

        // A date tap only filters the slotList already loaded; no request is made.
        datePickerTimeline.setOnDateSelectedListener(object : DatePickerTimeline.OnDateSelectedListener {
            override fun onDateSelected(year: Int, month: Int, day: Int, index: Int, position: Int) {
                // Clears the slot stored on the practitioner, and this fragment's selectedSlot is
                // cleared below.
                practitioner.selectedSlot = null

                // Only year, month and day are replaced; the time of day stays the current one.
                val selectedCalendar = Calendar.getInstance().apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month)
                    set(Calendar.DAY_OF_MONTH, day)
                }
                datePickerTimeline.scrollTo(position)
                // Stored so that later setupViews runs keep this day active.
                this@SearchMorePractitionerScheduleFragment.selectedCalendar = selectedCalendar

                val slotString = selectedCalendar.time.toSlotString()
                val slots = practitioner.slotList!![slotString]
                // A day counts as empty when its key is missing or its list is empty.
                if (!slots.isNullOrEmpty()) {
                    showSchedules(ArrayList(slots), "")
                }
                else {
                    noScheduleText.visibility = View.VISIBLE
                    scheduleList.visibility = View.GONE

                    // Only today's empty day points to the next available date, when a day has
                    // slots. Other days show the plain message.
                    if (selectedCalendar.time.isSameDay(Date())) {
                        // Uses firstOrNull, unlike setupViews, so having no slot at all gives the
                        // plain message instead of an exception.
                        val nextSlotDate =
                            practitioner.slotList!!.entries.firstOrNull { entry ->
                                !entry.value.isNullOrEmpty()
                            }?.key?.let { slotString ->
                                slotString.parseSlot().let { date ->
                                    date.toFullDateString()
                                }
                            }
                        // context!! assumes the fragment is still attached when a date is tapped.
                        val text = if (nextSlotDate == null) context!!.getString(R.string.pas_d_horaire_pour_ce_jour_et_ce_type_de_rdv)
                            else context!!.getString(R.string.pas_d_horaire_pour_ce_jour_et_ce_type_de_rdv_next, nextSlotDate)
                        noScheduleText.text = text
                    }
                    else {
                        noScheduleText.text = context!!.getString(R.string.pas_d_horaire_pour_ce_jour_et_ce_type_de_rdv)
                    }
                }

                // Every tap resets the selection, even on a day that has slots.
                setValidateEnabled(false)
                scheduleRecycleAdapter.clearSelection()
                selectedSlot = null
            }

            override fun onDateUnselected(year: Int, month: Int, day: Int, index: Int, selected: Boolean) {
            }
        })
    }
}
