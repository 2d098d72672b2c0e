/*
 * Builds one practitioner card for search results: name, address, skills, a photo or initials, a
 * day timeline, up to six slot buttons and two spinners for channel and product. setPractitionner
 * binds a Practitioner. It groups the practitioner's products into channelList, restores the saved
 * date, channel and product from the model, and attaches every listener. The view and the model
 * share selection state: slots backs the buttons, the two selected indexes point into channelList,
 * and the chosen slot and date are written back to the practitioner. Changing channel or product
 * dims the controls and reports through SearchListener.onUpdateRequested, and only
 * setPractitionner undims them.
 */
package com.cytevex.android.cytevex.screen.custom

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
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
import com.cytevex.android.cytevex.screen.custom.horizontalcalendar.datepicker.DatePickerTimeline.OnDateSelectedListener
import com.makeramen.roundedimageview.RoundedImageView
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.Date
import java.util.LinkedHashMap
import unnamed.ChannelSpinnerAdapter
import unnamed.Channel
import unnamed.ProductSpinnerAdapter
import unnamed.isSameDay
import unnamed.parseSlot
import unnamed.toFullDateString
import unnamed.toSlotString
import unnamed.toTimeString

/**
 * The layout is inflated into this LinearLayout itself, so the card has no wrapper view of its
 * own.
 */
class CustomSearchResultView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /*number of slot to display without having to changing the date*/
    private val SCHEDULE_DISPLAYED = 6
    /**
     * Position in the product list of the selected channel, not in the practitioner's full product
     * list.
     */
    private var selectedProductIndex = 0
    /**
     * Position among channelList's keys. Channels with no products are skipped, so a given index
     * does not always mean the same channel.
     */
    private var selectedChannelIndex = 0

    /**
     * Kept so that startUpdate and the validate button can reach the host. The other click
     * handlers use the listener captured by setPractitionner.
     */
    private var listener: SearchListener? = null
    /**
     * Backs the six slot buttons: button N selects slots[N-1]. It is replaced only when showSlots
     * gets a non-empty list.
     */
    private var slots: ArrayList<Slot> = ArrayList()
    /**
     * Insertion order is REMOTE, then MEDICAL_OFFICE, then HOME, and the channel spinner shows its
     * keys in that order. groupProductsByChannel clears and rebuilds it on every bind.
     */
    var channelList: LinkedHashMap<Channel, List<Product>> = LinkedHashMap()
    /**
     * Created in setPractitionner. startUpdate and the validate click both read it, so both need a
     * bind to have run first.
     */
    private lateinit var channelSpinnerAdapter: ChannelSpinnerAdapter

    /**
     * Property initializers and init blocks run in declaration order, so this inflation runs
     * before the findViewById fields below and they find their views.
     */
    init {
        inflate(context, R.layout.custom_search_resul_view, this)

    }

    private val nameView = findViewById<TextView>(R.id.name)
    private val addressView = findViewById<TextView>(R.id.address)
    private val pictureView = findViewById<RoundedImageView>(R.id.picture)
    private val skillView = findViewById<TextView>(R.id.skill)
    private val initialView = findViewById<TextView>(R.id.initial)
    private val datePicker = findViewById<DatePickerTimeline>(R.id.datePickerTimeline)
    private val firstScheduleLine = findViewById<LinearLayout>(R.id.first_scheduleLine)
    private val secondScheduleLine = findViewById<LinearLayout>(R.id.second_scheduleLine)
    private val scheduleOneView = findViewById<TextView>(R.id.schedule_one)
    private val scheduleTwoView = findViewById<TextView>(R.id.schedule_two)
    private val scheduleThreeView = findViewById<TextView>(R.id.schedule_three)
    private val scheduleFourView = findViewById<TextView>(R.id.schedule_four)
    private val scheduleFiveView = findViewById<TextView>(R.id.schedule_five)
    private val scheduleSixView = findViewById<TextView>(R.id.schedule_six)
    private val showMoreButton = findViewById<TextView>(R.id.show_more_schedule)
    private val validateButton = findViewById<TextView>(R.id.validate_schedule)
    private val productSpinner = findViewById<Spinner>(R.id.product_list)
    private val noScheduleText = findViewById<TextView>(R.id.no_schedule_text)
    private val channelSpinner = findViewById<Spinner>(R.id.channel_spinner)
    private val progressBar = findViewById<ProgressBar>(R.id.update_in_progress)
    private val productLayout = findViewById<RelativeLayout>(R.id.product_layout)
    private val channelLayout = findViewById<RelativeLayout>(R.id.channel_layout)
    private val container = findViewById<RelativeLayout>(R.id.container)

    /**
     * Loads the photo with Glide and caches it on disk. If loading fails, the card falls back to
     * the initials, the same way setPractitionner does when there is no photo URL.
     */
    private fun setPicture(practitioner: Practitioner) {
        Glide.with(context)
            .load(practitioner.picture)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(object : RequestListener<Drawable> {
                // Returning false tells Glide the failure was not consumed, so Glide still runs
                // its own error handling on the target after the initials are shown.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    initialView.visibility = View.VISIBLE
                    pictureView.visibility = View.INVISIBLE
                    initialView.text = practitioner.initial
                    return false
                }

                // Returning false lets Glide set the drawable on pictureView itself.
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(pictureView)
    }

    /**
     * Resets only the look of the buttons and the validate state. practitioner.selectedSlot is not
     * touched here.
     */
    fun deselectAllSlots() {
        scheduleOneView.isActivated = false
        scheduleTwoView.isActivated = false
        scheduleThreeView.isActivated = false
        scheduleFourView.isActivated = false
        scheduleFiveView.isActivated = false
        scheduleSixView.isActivated = false
        setValidateEnabled(false)
    }

    /**
     * activated drives the highlighted look and enabled blocks clicks, so both flags are always
     * set together.
     */
    private fun setValidateEnabled(enabled: Boolean) {
        if (enabled) {
            validateButton.isActivated = true
            validateButton.isEnabled = true
        } else {
            validateButton.isActivated = false
            validateButton.isEnabled = false
        }
    }

    /**
     * date is used only on the empty path, to name a day in the no-slot message. With a non-empty
     * list it is ignored.
     */
    fun showSlots(newSlots: ArrayList<Slot>?, date: String?) {
        // On this path slots keeps the previous list, and only the message and the hidden rows
        // change.
        if(newSlots == null || newSlots.isEmpty()){
            noScheduleText.visibility = View.VISIBLE
            firstScheduleLine.visibility = View.GONE
            secondScheduleLine.visibility = View.GONE
            if (!date.isNullOrEmpty()) {
                // The _next string takes the date as a format argument. The other string takes no
                // arguments.
                noScheduleText.text =
                    context.getString(
                        R.string.pas_d_horaire_pour_ce_jour_et_ce_type_de_rdv_next,
                        date
                    )
            } else {
                noScheduleText.text =
                    context.getString(R.string.pas_d_horaire_pour_ce_jour_et_ce_type_de_rdv)
            }
        }else {
            // The list is stored, not copied, so callers pass copies to keep the practitioner's
            // map apart from the card.
            slots = newSlots
            noScheduleText.visibility = View.GONE
            // Everything is hidden first, so a shorter list never leaves times from a longer one
            // on screen. Buttons use INVISIBLE to keep their place in the row, and rows use GONE.
            firstScheduleLine.visibility = View.GONE
            secondScheduleLine.visibility = View.GONE
            scheduleOneView.visibility = View.INVISIBLE
            scheduleTwoView.visibility = View.INVISIBLE
            scheduleThreeView.visibility = View.INVISIBLE
            scheduleFourView.visibility = View.INVISIBLE
            scheduleFiveView.visibility = View.INVISIBLE
            scheduleSixView.visibility = View.INVISIBLE
            // This means six or more slots. With 9 slots, slots[0] to slots[5] are shown and the
            // other three get no button.
            if (slots.size > SCHEDULE_DISPLAYED - 1) {
                firstScheduleLine.visibility = View.VISIBLE
                secondScheduleLine.visibility = View.VISIBLE
                scheduleOneView.visibility = View.VISIBLE
                scheduleTwoView.visibility = View.VISIBLE
                scheduleThreeView.visibility = View.VISIBLE
                scheduleFourView.visibility = View.VISIBLE
                scheduleFiveView.visibility = View.VISIBLE
                scheduleSixView.visibility = View.VISIBLE
                scheduleOneView.text = slots[0].startTime.toTimeString()
                scheduleTwoView.text = slots[1].startTime.toTimeString()
                scheduleThreeView.text = slots[2].startTime.toTimeString()
                scheduleFourView.text = slots[3].startTime.toTimeString()
                scheduleFiveView.text = slots[4].startTime.toTimeString()
                scheduleSixView.text = slots[5].startTime.toTimeString()
            } else {
                // Sizes 1 to 3 show only the first row and 4 or 5 also show the second, so buttons
                // one to three sit in the first row. Size 0 cannot reach this point.
                when (slots.size) {
                    1 -> {
                        firstScheduleLine.visibility = View.VISIBLE
                        secondScheduleLine.visibility = View.GONE
                        scheduleOneView.visibility = View.VISIBLE
                        scheduleOneView.text = slots[0].startTime.toTimeString()
                    }
                    2 -> {
                        firstScheduleLine.visibility = View.VISIBLE
                        secondScheduleLine.visibility = View.GONE
                        scheduleOneView.visibility = View.VISIBLE
                        scheduleTwoView.visibility = View.VISIBLE
                        scheduleOneView.text = slots[0].startTime.toTimeString()
                        scheduleTwoView.text = slots[1].startTime.toTimeString()
                    }
                    3 -> {
                        firstScheduleLine.visibility = View.VISIBLE
                        secondScheduleLine.visibility = View.GONE
                        scheduleOneView.visibility = View.VISIBLE
                        scheduleTwoView.visibility = View.VISIBLE
                        scheduleThreeView.visibility = View.VISIBLE
                        scheduleOneView.text = slots[0].startTime.toTimeString()
                        scheduleTwoView.text = slots[1].startTime.toTimeString()
                        scheduleThreeView.text = slots[2].startTime.toTimeString()
                    }
                    4 -> {
                        firstScheduleLine.visibility = View.VISIBLE
                        secondScheduleLine.visibility = View.VISIBLE
                        scheduleOneView.visibility = View.VISIBLE
                        scheduleTwoView.visibility = View.VISIBLE
                        scheduleThreeView.visibility = View.VISIBLE
                        scheduleFourView.visibility = View.VISIBLE
                        scheduleOneView.text = slots[0].startTime.toTimeString()
                        scheduleTwoView.text = slots[1].startTime.toTimeString()
                        scheduleThreeView.text = slots[2].startTime.toTimeString()
                        scheduleFourView.text = slots[3].startTime.toTimeString()
                    }
                    5 -> {
                        firstScheduleLine.visibility = View.VISIBLE
                        secondScheduleLine.visibility = View.VISIBLE
                        scheduleOneView.visibility = View.VISIBLE
                        scheduleTwoView.visibility = View.VISIBLE
                        scheduleThreeView.visibility = View.VISIBLE
                        scheduleFourView.visibility = View.VISIBLE
                        scheduleFiveView.visibility = View.VISIBLE
                        scheduleOneView.text = slots[0].startTime.toTimeString()
                        scheduleTwoView.text = slots[1].startTime.toTimeString()
                        scheduleThreeView.text = slots[2].startTime.toTimeString()
                        scheduleFourView.text = slots[3].startTime.toTimeString()
                        scheduleFiveView.text = slots[4].startTime.toTimeString()
                    }
                }
            }
        }
    }



    /**
     * Orders products by duration, shortest first. It is used only to pick the default product.
     */
    private class DurationComparator : Comparator<Product> {
        override fun compare(a: Product, b: Product): Int {
            return compareValues(a.duration, b.duration)
        }
    }

    /**
     * Scans the products once per channel and keeps a channel only if it matched at least one
     * product. Products whose channel equals none of the three values are dropped, and a null
     * products list throws. Example: products with channel values HOME, REMOTE and HOME give two
     * keys, REMOTE (1 product) then HOME (2).
     */
    fun groupProductsByChannel(practitioner: Practitioner) {
        channelList.clear()
        var productList = arrayListOf<Product>()
        for (product in practitioner.products!!) {
            if (product.channel == Channel.REMOTE.value) {
                productList.add(product)
            }
        }
        if (productList.isNotEmpty()) {
            channelList[Channel.REMOTE] = productList
        }
        productList = arrayListOf()
        for (product in practitioner.products!!) {
            if (product.channel == Channel.MEDICAL_OFFICE.value) {
                productList.add(product)
            }
        }
        if (productList.isNotEmpty()) {
            channelList[Channel.MEDICAL_OFFICE] = productList
        }
        productList = arrayListOf()
        for (product in practitioner.products!!) {
            if (product.channel == Channel.HOME.value) {
                productList.add(product)
            }
        }
        if (productList.isNotEmpty()) {
            channelList[Channel.HOME] = productList
        }
    }

    private fun startUpdate(index: Int, productId: String, practitionerId: String) {
        // Reads the adapter by index, so the spinner and channelList must agree on the order of
        // channels.
        val channel = channelSpinnerAdapter.getItem(selectedChannelIndex).value
        // Dims the controls and shows the progress bar while the host fetches new data.
        // setPractitionner reverses this.
        productLayout.alpha = 0.3f
        channelLayout.alpha = 0.3f
        progressBar.visibility = View.VISIBLE
        // Passes the channel's value string plus the indexes as they stand after the change, and
        // the card's index as given to setPractitionner.
        listener?.onUpdateRequested(
            index = index,
            productId = productId,
            channel = channel,
            practitionerId = practitionerId,
            productIndex = selectedProductIndex,
            channelIndex = selectedChannelIndex
        )
    }

    /**
     * Binding also ends an update cycle: opacity returns to 1 and the progress bar is hidden.
     * Every listener is attached again and captures this practitioner and index.
     */
    fun setPractitionner(index: Int, practitioner: Practitioner, listener: SearchListener) {
        productLayout.alpha = 1.0f
        channelLayout.alpha = 1.0f
        progressBar.visibility = View.GONE
        this.listener = listener
        // OR-ing keeps the existing paint flags and adds underline, so binding many times has the
        // same result as binding once.
        nameView.setPaintFlags(nameView.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        nameView.text = practitioner.fullName
        addressView.text = "${practitioner.practiceZipcode} - ${practitioner.practiceCity}"
        skillView.text = practitioner.skillList
        setValidateEnabled(false)

        // Shows the initials when there is no URL. Otherwise the photo is shown and setPicture can
        // still switch back to the initials if loading fails.
        if (practitioner.picture.isNullOrEmpty()) {
            initialView.visibility = View.VISIBLE
            pictureView.visibility = View.INVISIBLE
            initialView.text = practitioner.initial
        } else {
            initialView.visibility = View.INVISIBLE
            pictureView.visibility = View.VISIBLE
            setPicture(practitioner)
        }

        container.setOnClickListener {
            listener.onPractitionerClicked(practitioner)
        }

        // With no date chosen yet, today is shown. first{} throws NoSuchElementException when no
        // day has slots, and slotList!! throws when it is null. The catch then shows no slot, so a
        // rebound card keeps none of the slots it showed before.
        if (practitioner.searchSelectedDate == null) {
            try {
                // The timeline starts at today, which is also the active day here.
                val todaysDate = Calendar.getInstance()
                datePicker.setInitialDate(
                    todaysDate.get(YEAR),
                    todaysDate.get(MONTH),
                    todaysDate.get(DAY_OF_MONTH)
                )
                datePicker.setActiveDate(todaysDate)
                //initiate schedule
                val activeDate = todaysDate.time.toSlotString()
                // In both branches firstDate is the first entry with slots in map order, but
                // showSlots reads that date only when the list is empty. If today has 3 slots,
                // they are shown and the date is ignored. If today is missing and a later key has
                // slots, the message names that day.
                if (practitioner.slotList!!.containsKey(activeDate)) {
                    val scheduleClone =
                        ArrayList(practitioner.slotList!!.get(activeDate))
                    val firstDate = practitioner.slotList!!.entries.first {
                        (!it.value.isNullOrEmpty())
                    }
                    showSlots(scheduleClone, firstDate.key.parseSlot().toFullDateString())
                } else {
                    val scheduleClone = ArrayList<Slot>(emptyList())
                    val firstDate = practitioner.slotList!!.entries.first {
                        (!it.value.isNullOrEmpty())
                    }
                    showSlots(scheduleClone, firstDate.key.parseSlot().toFullDateString())
                }
            } catch (e: Exception) {
                // print writes to standard output, not to the Android log.
                print(e)
                showSlots(null, "")
            }
        } else {
            // The timeline still starts at today, and only the active day comes from the saved
            // date.
            val startDate = Calendar.getInstance()
            datePicker.setInitialDate(
                startDate.get(YEAR),
                startDate.get(MONTH),
                startDate.get(DAY_OF_MONTH)
            )
            datePicker.setActiveDate(practitioner.searchSelectedDate)
            // a selected day without any slot has no entry in the slot list
            val scheduleClone =
                ArrayList(practitioner.slotList!![practitioner.searchSelectedDate!!.time.toSlotString()] ?: emptyList())
            showSlots(scheduleClone, "")
        }

        // New adapters are made on every bind, so nothing from a previous practitioner stays in
        // the spinners.
        val productAdapter = ProductSpinnerAdapter(context, android.R.layout.simple_spinner_item)
        channelSpinnerAdapter = ChannelSpinnerAdapter(context, android.R.layout.simple_spinner_item)
        productSpinner.adapter = productAdapter
        channelSpinner.adapter = channelSpinnerAdapter
        groupProductsByChannel(practitioner)
        val list = ArrayList(channelList.keys)
        channelSpinnerAdapter.setItems(list)
        // searchCurrentChannelIndex indexes the filtered key list, and an index past its end
        // throws. Example: with only MEDICAL_OFFICE and HOME present, index 0 means
        // MEDICAL_OFFICE.
        val channel = list.get(practitioner.searchCurrentChannelIndex)
        // Never empty, because groupProductsByChannel keeps only channels with products.
        val productList = channelList[channel]!!
        productAdapter.setItems(productList)
        // -1 marks "no product chosen yet", and then the shortest product is preselected.
        // sortedWith returns a new list and indexOf finds the winner in the original order.
        // Durations [30, 15, 45] give 15, so the index is 1.
        if (practitioner.searchCurrentProductIndex == -1) {
            selectedProductIndex = productList.indexOf(productList.sortedWith(DurationComparator())[0])
        } else {
            selectedProductIndex = practitioner.searchCurrentProductIndex
        }
        selectedChannelIndex = practitioner.searchCurrentChannelIndex
        // The selections are set before the listeners below exist. When the spinners later report
        // these positions, they match the stored indexes and the pos checks ignore them.
        productSpinner.setSelection(selectedProductIndex, false)
        channelSpinner.setSelection(selectedChannelIndex, false)

        channelSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // Only a real change to another channel asks for an update. The product is reset
                // to that channel's first product.
                if (pos != selectedChannelIndex) {
                    selectedChannelIndex = pos
                    selectedProductIndex = 0
                    // productAdapter still holds the previous channel's products
                    val product = channelList[channelSpinnerAdapter.getItem(selectedChannelIndex)]!![selectedProductIndex]
                    // Throws if the practitioner has no id.
                    startUpdate(index, product.id, practitioner.id!!)
                    deselectAllSlots()
                }
            }
        }

        productSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // Same guard as the channel spinner: reselecting the current product does nothing.
                if (pos != selectedProductIndex) {
                    selectedProductIndex = pos
                    val channel = channelSpinnerAdapter.getItem(selectedChannelIndex)
                    val product = channelList[channel]!!.get(selectedProductIndex)
                    startUpdate(index, product.id, practitioner.id!!)
                    deselectAllSlots()
                }
            }
        }

        validateButton.setOnClickListener {
            val channel = channelSpinnerAdapter.getItem(selectedChannelIndex)
            // The product comes from the spinner's current position and not from
            // selectedProductIndex.
            val product = channelList[channel]!!.get(productSpinner.selectedItemPosition)
            this.listener?.onBookRequested(practitioner, product, channel)
        }

        showMoreButton.setOnClickListener {
            listener.onShowMoreRequested(practitioner)
        }

        datePicker.setOnDateSelectedListener(object : OnDateSelectedListener {
            override fun onDateSelected(
                year: Int,
                month: Int,
                day: Int,
                dayOfWeek: Int,
                position: Int
            ) {
                // Changing day clears any slot choice, both on the buttons and in the model.
                scheduleOneView.isActivated = false
                scheduleTwoView.isActivated = false
                scheduleThreeView.isActivated = false
                scheduleFourView.isActivated = false
                scheduleFiveView.isActivated = false
                scheduleSixView.isActivated = false
                practitioner.selectedSlot = null
                //update the schedule
                val selectedDate = Calendar.getInstance()
                selectedDate.set(YEAR, year)
                selectedDate.set(MONTH, month)
                selectedDate.set(DAY_OF_MONTH, day)
                datePicker.selectPosition(position)
                // Stored on the model so that the next bind takes the else branch and restores
                // this day.
                practitioner.searchSelectedDate = selectedDate
                val selectedInFormatDate = selectedDate.time.toSlotString()
                // A missing key and an empty list are handled the same way. The message is set
                // here directly, so slots keeps the previous list.
                if (practitioner.slotList!![selectedInFormatDate].isNullOrEmpty()) {
                    noScheduleText.visibility = View.VISIBLE
                    firstScheduleLine.visibility = View.GONE
                    secondScheduleLine.visibility = View.GONE
                    // Only for today does the message name the next day with slots, when one has
                    // any.
                    if (selectedDate.time.isSameDay(Date())) {
                        val firstDate = practitioner.slotList!!.entries.firstOrNull {
                            (!it.value.isNullOrEmpty())
                        }
                        noScheduleText.text = if (firstDate == null)
                            context.getString(R.string.pas_d_horaire_pour_ce_jour_et_ce_type_de_rdv)
                        else
                            context.getString(
                                R.string.pas_d_horaire_pour_ce_jour_et_ce_type_de_rdv_next,
                                firstDate.key.parseSlot().toFullDateString()
                            )
                    } else {
                        noScheduleText.text =
                            context.getString(R.string.pas_d_horaire_pour_ce_jour_et_ce_type_de_rdv)
                    }
                } else {
                    // A copy, so the list that showSlots keeps is not the one in the
                    // practitioner's map.
                    val scheduleClone = ArrayList(
                        practitioner.slotList!![selectedInFormatDate]!!
                    )
                    showSlots(scheduleClone, "")
                }
                // Nothing is selected after a day change, so validation stays off until a slot is
                // tapped.
                setValidateEnabled(false)
            }

            override fun onDateUnselected(
                year: Int,
                month: Int,
                day: Int,
                dayOfWeek: Int,
                isSelected: Boolean
            ) {
            }
        })


        // Each slot button toggles: tapping the active one clears the model's selection and
        // disables validate, and tapping another selects its slot and enables validate. In both
        // cases the other five are deactivated, so at most one stays active.
        scheduleOneView.setOnClickListener {
            if (scheduleOneView.isActivated) {
                scheduleOneView.isActivated = false
                practitioner.selectedSlot = null
                validateButton.isActivated = false
                setValidateEnabled(false)
            } else {
                scheduleOneView.isActivated = true
                // Reads the stored slots list, so it matches whatever showSlots last displayed.
                practitioner.selectedSlot = slots.get(0)
                setValidateEnabled(true)
            }
            scheduleTwoView.isActivated = false
            scheduleThreeView.isActivated = false
            scheduleFourView.isActivated = false
            scheduleFiveView.isActivated = false
            scheduleSixView.isActivated = false
        }

        // Same toggle for the second button, which selects slots[1].
        scheduleTwoView.setOnClickListener {
            if (scheduleTwoView.isActivated) {
                scheduleTwoView.isActivated = false
                practitioner.selectedSlot = null
                validateButton.isActivated = false
                setValidateEnabled(false)
            } else {
                scheduleTwoView.isActivated = true
                practitioner.selectedSlot = slots.get(1)
                validateButton.isActivated = true
                setValidateEnabled(true)
            }
            scheduleOneView.isActivated = false
            scheduleThreeView.isActivated = false
            scheduleFourView.isActivated = false
            scheduleFiveView.isActivated = false
            scheduleSixView.isActivated = false
        }

        // Same toggle for the third button, which selects slots[2].
        scheduleThreeView.setOnClickListener {
            if (scheduleThreeView.isActivated) {
                scheduleThreeView.isActivated = false
                practitioner.selectedSlot = null
                setValidateEnabled(false)
            } else {
                scheduleThreeView.isActivated = true
                practitioner.selectedSlot = slots.get(2)
                setValidateEnabled(true)
            }
            scheduleOneView.isActivated = false
            scheduleTwoView.isActivated = false
            scheduleFourView.isActivated = false
            scheduleFiveView.isActivated = false
            scheduleSixView.isActivated = false
        }

        // Same toggle for the fourth button, which selects slots[3], in the second row.
        scheduleFourView.setOnClickListener {
            if (scheduleFourView.isActivated) {
                scheduleFourView.isActivated = false
                practitioner.selectedSlot = null
                setValidateEnabled(false)
            } else {
                scheduleFourView.isActivated = true
                practitioner.selectedSlot = slots.get(3)
                setValidateEnabled(true)
            }
            scheduleOneView.isActivated = false
            scheduleTwoView.isActivated = false
            scheduleThreeView.isActivated = false
            scheduleFiveView.isActivated = false
            scheduleSixView.isActivated = false
        }

        // Same toggle for the fifth button, which selects slots[4].
        scheduleFiveView.setOnClickListener {
            if (scheduleFiveView.isActivated) {
                scheduleFiveView.isActivated = false
                practitioner.selectedSlot = null
                setValidateEnabled(false)
            } else {
                scheduleFiveView.isActivated = true
                practitioner.selectedSlot = slots.get(4)
                setValidateEnabled(true)
            }
            scheduleOneView.isActivated = false
            scheduleTwoView.isActivated = false
            scheduleThreeView.isActivated = false
            scheduleFourView.isActivated = false
            scheduleSixView.isActivated = false
        }

        // Same toggle for the sixth button. It is visible only when there are six or more slots
        // and selects slots[5].
        scheduleSixView.setOnClickListener {
            if (scheduleSixView.isActivated) {
                scheduleSixView.isActivated = false
                practitioner.selectedSlot = null
                setValidateEnabled(false)
            } else {
                scheduleSixView.isActivated = true
                practitioner.selectedSlot = slots.get(5)
                setValidateEnabled(true)
            }
            scheduleOneView.isActivated = false
            scheduleTwoView.isActivated = false
            scheduleThreeView.isActivated = false
            scheduleFourView.isActivated = false
            scheduleFiveView.isActivated = false
        }
    }


    /**
     * Callbacks the card uses to hand user actions to its host: showing more slots, booking,
     * opening the practitioner, and fetching data for a new channel or product.
     */
    interface SearchListener {

        fun onShowMoreRequested(practitioner: Practitioner)

        /**
         * Receives the practitioner, with its selectedSlot already set by a slot tap, together
         * with the chosen product and channel.
         */
        fun onBookRequested(practitioner: Practitioner, product: Product, channel: Channel)

        fun onPractitionerClicked(practitioner: Practitioner)

        /**
         * Called after a channel or product change while the card is dimmed. channel is the
         * channel's value string, not the Channel itself.
         */
        fun onUpdateRequested(
            index: Int,
            productId: String,
            channel: String,
            practitionerId: String,
            productIndex: Int,
            channelIndex: Int
        )
    }
}
