/*
 * Drives the search and booking screens end to end under Robolectric, against a stub backend
 * started before each test and stopped after it. Small helpers find views by id and tap them.
 * Every screen change goes through await, which calls AppDriver.idle repeatedly until a condition
 * holds, because the stub answers on other threads. Tests sign in and go from Home or Consulter to
 * the search results. Some then book through the day picker, slot, reason and recap steps. Others
 * change the stub's data mid-test, by booking a slot or clearing a schedule, to reach error and
 * empty states.
 */
package com.cytevex.android.cytevex

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.android.cytevex.screen.appointmentdetails.AppointmentDetailsActivity
import com.cytevex.android.cytevex.screen.consulter.ConsulterActivity
import com.cytevex.android.cytevex.screen.custom.horizontalcalendar.datepicker.TimelineView
import com.cytevex.android.cytevex.screen.home.HomeActivity
import com.cytevex.android.cytevex.screen.home.HomeFragment
import com.cytevex.android.cytevex.screen.practitionnerdetails.PractitionnerDetailsActivity
import com.cytevex.android.cytevex.screen.search.SearchResultActivity
import com.cytevex.android.cytevex.screen.search.SearchResultCreateSuccessActivity
import com.cytevex.android.cytevex.screen.search.addcard.AddCardInSearchActivity
import com.cytevex.android.cytevex.screen.search.moreresult.SearchMoreResultActivity
import com.cytevex.android.cytevex.screen.search.searcmodification.SearchModificationActivity
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import unnamed.CalendarAdapter
import unnamed.DayClickListener

/** J8-J13: home tab, Consulter, search results and booking, modify search, more slots, practitioner details. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /**
     * A new stub for each test from setUp; tests book, close and clear appointments through it
     * directly.
     */
    private lateinit var stub: stubserver.StubBackend

    @Before
    fun setUp() {
        stub = AppDriver.startBackend()
    }

    @After
    fun tearDown() = AppDriver.stopBackend()

    private fun click(a: Activity, id: Int) = click(a.window.decorView, id)
    /**
     * The !! fails the test at once if the id is absent under that view, instead of tapping
     * nothing.
     */
    private fun click(v: View, id: Int) = v.findViewById<View>(id)!!.performClick()
    /**
     * Loader buttons are composite views: the tap goes to the inner R.id.button, not to the outer
     * container.
     */
    private fun loader(a: Activity, id: Int) = a.findViewById<View>(id)!!.findViewById<View>(R.id.button)!!.performClick()
    private fun texts(a: Activity) = AppDriver.texts(a.window.decorView)

    /** Idles until [ok] holds: the stub answers on other threads, so one quiet spell may not be enough. */
    private fun await(what: String, ok: () -> Boolean) {
        // Runs up to 25 rounds of check-then-idle, then checks once more. A failure message names
        // what was awaited and the screen that was reached.
        repeat(25) { if (ok()) return; AppDriver.idle() }
        assertTrue(what + " at " + AppDriver.current(), ok())
    }

    private fun <T : Activity> screen(cls: Class<T>): T {
        await(cls.simpleName) { cls.isInstance(AppDriver.current()) }
        // await has just checked that the current activity is an instance of cls, so the cast
        // returns it typed.
        return cls.cast(AppDriver.current())!!
    }

    private fun home(): Activity = AppDriver.signIn(stub).let { screen(HomeActivity::class.java) }

    private fun awaitDialog(text: String) = await(text) { AppDriver.dialogTexts().contains(text) }

    /** Home -> "create" -> Consulter -> search by name -> results. */
    private fun results(name: String): SearchResultActivity {
        home().findViewById<View>(R.id.navigation_create)!!.performClick()
        val consulter = screen(ConsulterActivity::class.java)
        consulter.findViewById<EditText>(R.id.search_practitionner_name)!!.setText(name)
        loader(consulter, R.id.action_search)
        return screen(SearchResultActivity::class.java)
    }

    /**
     * Tests that search by one name treat this first child as that practitioner's card. card()
     * looks the child up again on each call.
     */
    private fun card(results: Activity): View =
            results.findViewById<RecyclerView>(R.id.practitionner_recycle_view)!!.getChildAt(0)

    /** Taps the day [offset] days from today in the day picker under [root]. */
    private fun pickDay(root: View, offset: Int) {
        // The timeline wraps a RecyclerView as its first child. Adapter position offset is taken
        // as that many days from today, with 0 as today. findViewHolderForAdapterPosition gives
        // null for an unbound position, so offset must fall within the laid-out days.
        val days = root.findViewById<ViewGroup>(R.id.datePickerTimeline)!!.getChildAt(0) as RecyclerView
        days.findViewHolderForAdapterPosition(offset)!!.itemView.performClick()
        AppDriver.idle()
    }

    /** Picks [channel] in the channel spinner under [root] and waits for that channel's slots. */
    private fun pickChannel(root: () -> View, channel: Int) {
        root().findViewById<Spinner>(R.id.channel_spinner)!!.setSelection(channel)
        AppDriver.idle()
        // Selecting a channel starts a slot reload, and the step ends only when update_in_progress
        // is GONE again. root is a lambda so the view is fetched again on each check, instead of
        // holding a card view the RecyclerView may recycle.
        await("slots reloaded") { root().findViewById<View>(R.id.update_in_progress)!!.visibility == View.GONE }
    }

    /** On the first result card: tomorrow's first slot, then "valider". */
    private fun bookFirstSlotTomorrow(results: Activity) {
        pickDay(card(results), 1)
        // schedule_one is the first slot shown for the day just picked.
        click(card(results), R.id.schedule_one)
        click(card(results), R.id.validate_schedule)
        AppDriver.idle()
    }

    /** From the reason step: types a reason and validates, then validates the recap. */
    private fun reasonAndRecap(screen: Activity) {
        screen.findViewById<EditText>(R.id.motivation_text)!!.setText("Toux depuis trois jours")
        click(screen, R.id.action_validate_motif)
        AppDriver.idle()
        // The recap's confirm button is a loader, so it goes through loader() and not click().
        loader(screen, R.id.validate_appointment)
    }

    @Test
    fun homeTabShowsTodayAndOpensDetails() {
        // A zone where it is about noon, so a booking two hours ahead is still today (the tab keeps today's only).
        val zone = TimeZone.getDefault()
        // Worked example: at 09:xx UTC the offset is 12 - 9 = 3, giving "GMT+03:00" and a local
        // time near 12:xx. At 20:xx UTC it gives "GMT-08:00". %+03d always prints the sign and at
        // least two digits, and hours 0 to 23 map to offsets +12 to -11.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - LocalTime.now(ZoneOffset.UTC).hour)))
        try {
            homeTab()
        } finally {
            // The default zone is shared by the whole JVM, so it is restored in finally even when
            // homeTab fails.
            TimeZone.setDefault(zone)
        }
    }

    private fun homeTab() {
        val home = home()
        // Waits for the empty state before booking, so the reload further down is what brings the
        // appointments in.
        await("empty home") { home.findViewById<View>(R.id.search_container)!!.visibility == View.VISIBLE }
        val me = stub.userId(AppDriver.EMAIL)
        // 7_200_000 ms is two hours. With the local time near noon, this lands around 14:00 on the
        // same day.
        stub.bookAppointment(me, "prac-martin", "prod-martin-tc", Date(System.currentTimeMillis() + 7_200_000))
        // A second appointment, with Durand and set for now, is closed at once; the list check
        // below looks only for Martin.
        stub.closeAppointment(stub.bookAppointment(me, "prac-durand", "prod-durand-tc", Date()), true, false, false)
        // Bookings made directly on the stub reach the home screen through this reload broadcast.
        home.sendBroadcast(Intent(HomeFragment.reloadAction))
        val list = home.findViewById<RecyclerView>(R.id.day_appointment_list)!!
        await("today's list") { AppDriver.texts(list).any { it.endsWith("Martin") } }
        // Fails, printing all row texts, if any text in the list contains a "}" character.
        assertFalse(AppDriver.texts(list).toString(), AppDriver.texts(list).any { it.contains("}") })
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.doc_container)!!.visibility)
        list.getChildAt(0).performClick()
        screen(AppointmentDetailsActivity::class.java)
    }

    @Test
    fun homeSearchRules() {
        val home = home()
        loader(home, R.id.action_search)
        // The first search, before any field is filled, must answer with the "Recherche" dialog
        // instead of opening results.
        awaitDialog("Recherche")
        click(home, R.id.en_savoir_plus_one)
        awaitDialog("Des praticiens qualifiés")
        home.findViewById<EditText>(R.id.search_practitionner_name)!!.setText("Inconnu")
        loader(home, R.id.action_search)
        // An unknown name gives the "Aucune disponibilité" dialog, and Home stays open for the
        // next action.
        awaitDialog("Aucune disponibilité")
        click(home, R.id.action_search_psychologie)
        val results = screen(SearchResultActivity::class.java)
        await("Bernard listed") { texts(results).any { it.contains("Bernard") } }
        // The first results screen is finished, so the check at the end must find Martin on the
        // new search's screen.
        results.finish()
        home.findViewById<EditText>(R.id.search_practitionner_name)!!.setText("")
        home.findViewById<Spinner>(R.id.home_search_speciality_spinner)!!.setSelection(2) // Médecin généraliste
        loader(home, R.id.action_search)
        await("Martin listed") { AppDriver.current().let { it is SearchResultActivity && texts(it).any { t -> t.contains("Martin") } } }
    }

    @Test
    fun consulterBooksAFreeSlot() {
        home().findViewById<View>(R.id.navigation_create)!!.performClick()
        val consulter = screen(ConsulterActivity::class.java)
        loader(consulter, R.id.action_search)
        awaitDialog("Recherche")
        consulter.findViewById<EditText>(R.id.search_practitionner_name)!!.setText("Martin")
        loader(consulter, R.id.action_search)
        val results = screen(SearchResultActivity::class.java)
        bookFirstSlotTomorrow(results)
        reasonAndRecap(results)
        screen(SearchResultCreateSuccessActivity::class.java)
        // Once the success screen opens, both the Consulter screen and the results screen must be
        // finishing.
        assertTrue(consulter.isFinishing && results.isFinishing)
        // assertEquals against false also fails on null, so the flag must have been set explicitly
        // after the booking.
        assertEquals(false, results.getViewModel().appointmentFailed.value)
    }

    @Test
    fun paidProductWithoutCardAsksForACard() {
        val results = results("Martin")
        // Position 0 is taken as the paid product. Booking it without a saved card must detour to
        // AddCardInSearchActivity.
        card(results).findViewById<Spinner>(R.id.product_list)!!.setSelection(0)
        AppDriver.idle()
        await("slots of the paid product") { card(results).findViewById<View>(R.id.update_in_progress)!!.visibility == View.GONE }
        bookFirstSlotTomorrow(results)
        screen(AddCardInSearchActivity::class.java)
    }

    @Test
    fun cardChannelChangeAndNoFreeDay() {
        val results = results("Durand")
        pickChannel({ card(results) }, 1)
        // the home visit's own product, 30 minutes long
        val slots = results.getViewModel().practitionerList[0].slotList!!.values.flatten()
        assertTrue(slots.isNotEmpty() && slots.all { it.duration == 30 })
        // Clearing the schedule and then going back to channel 0 forces a reload that finds no
        // slots.
        stub.clearSchedule("prac-durand")
        pickChannel({ card(results) }, 0)
        val none = results.getString(R.string.pas_d_horaire_pour_ce_jour_et_ce_type_de_rdv)
        assertEquals(View.GONE, card(results).findViewById<View>(R.id.first_scheduleLine)!!.visibility)
        assertEquals(none, card(results).findViewById<TextView>(R.id.no_schedule_text)!!.text.toString())
        // Picking today again after the empty reload must keep the no-slot text and not bring back
        // old slots.
        pickDay(card(results), 0)
        assertEquals(none, card(results).findViewById<TextView>(R.id.no_schedule_text)!!.text.toString())
    }

    @Test
    fun takenSlotShowsTheBookingError() {
        val results = results("Martin")
        bookFirstSlotTomorrow(results)
        // The slot chosen by bookFirstSlotTomorrow. Booking it directly on the stub makes the
        // app's own booking of it fail.
        val slot = results.getViewModel().selectedPractitionner!!.selectedSlot!!
        stub.bookAppointment(stub.userId(AppDriver.EMAIL), "prac-martin", "prod-martin-tc", slot.startTime)
        reasonAndRecap(results)
        awaitDialog(results.getString(R.string.create_appointment_error))
        // On failure the results screen stays open and appointmentFailed becomes true, the reverse
        // of the success path.
        assertFalse(results.isFinishing)
        assertEquals(true, results.getViewModel().appointmentFailed.value)
    }

    @Test
    fun modifySearchReloadsTheList() {
        val results = results("Martin")
        click(results, R.id.modify)
        val modify = screen(SearchModificationActivity::class.java)
        modify.findViewById<EditText>(R.id.search_practitionner_name)!!.setText("")
        loader(modify, R.id.action_search)
        // With the only filled field emptied, searching shows the "at least one field" dialog and
        // the screen stays.
        awaitDialog("Merci de renseigner au moins un champs")
        modify.findViewById<EditText>(R.id.search_practitionner_zip_code)!!.setText("69")
        loader(modify, R.id.action_search)
        await("modify closes") { modify.isFinishing }
        await("Durand listed") { texts(results).any { it.contains("Durand") } }
        // The results screen reloads in place: Durand appears, and Martin, from the earlier
        // search, is gone.
        assertFalse(texts(results).any { it.contains("Martin") })
    }

    @Test
    fun moreSlotsBooksThere() {
        val results = results("Martin")
        click(card(results), R.id.show_more_schedule)
        val more = screen(SearchMoreResultActivity::class.java)
        // The more-slots screen has a single day picker, found under the content root.
        pickDay(more.findViewById(android.R.id.content)!!, 1)
        // Taps slot_time in the first row of the day's slot list.
        more.findViewById<RecyclerView>(R.id.schedule_list)!!.getChildAt(0).findViewById<View>(R.id.slot_time)!!.performClick()
        click(more, R.id.validate_schedule)
        AppDriver.idle()
        reasonAndRecap(more)
        awaitDialog(more.getString(R.string.create_appointment_success_title))
        // Dismissing the success dialog must finish both the more-slots screen and the results
        // screen behind it.
        AppDriver.pressDialogButton()
        assertTrue(more.isFinishing && results.isFinishing)
    }

    @Test
    fun moreSlotsReloadOnADayWithoutSlots() {
        click(card(results("Durand")), R.id.show_more_schedule)
        val more = screen(SearchMoreResultActivity::class.java)
        // Durand consults on Tuesday, Thursday and Saturday only.
        val offset = (1..3).first { Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, it) }.get(Calendar.DAY_OF_WEEK) !in
                listOf(Calendar.TUESDAY, Calendar.THURSDAY, Calendar.SATURDAY) }
        pickDay(more.findViewById(android.R.id.content)!!, offset)
        // Switching channel reloads that day; once the reload ends, no_schedule_text must be
        // shown.
        more.findViewById<Spinner>(R.id.channel_spinner)!!.setSelection(1)
        AppDriver.idle()
        await("slots reloaded") { more.findViewById<View>(R.id.update_in_progress)!!.visibility == View.GONE }
        assertEquals(View.VISIBLE, more.findViewById<View>(R.id.no_schedule_text)!!.visibility)
    }

    @Test
    fun moreSlotsChannelChangeAndNoFreeDay() {
        click(card(results("Durand")), R.id.show_more_schedule)
        val more = screen(SearchMoreResultActivity::class.java)
        val content = more.findViewById<View>(android.R.id.content)!!
        pickChannel({ content }, 1)
        // the home visit's own product, 30 minutes long
        val slots = more.viewModel.getSelectedPractitioner()!!.slotList!!.values.flatten()
        assertTrue(slots.isNotEmpty() && slots.all { it.duration == 30 })
        stub.clearSchedule("prac-durand")
        pickChannel({ content }, 0)
        val none = more.getString(R.string.pas_d_horaire_pour_ce_jour_et_ce_type_de_rdv)
        assertEquals(View.GONE, more.findViewById<View>(R.id.schedule_list)!!.visibility)
        assertEquals(none, more.findViewById<TextView>(R.id.no_schedule_text)!!.text.toString())
        pickDay(content, 0)
        assertEquals(none, more.findViewById<TextView>(R.id.no_schedule_text)!!.text.toString())
    }

    @Test
    fun disabledDayIsReportedUnavailable() {
        val timeline = TimelineView(RuntimeEnvironment.getApplication())
        // Only today is passed to setDates. A tap on position 0 must then be reported through
        // onDayUnavailable, never through onDayClick.
        val days = (timeline.adapter as CalendarAdapter).apply { setDates(arrayOf(Date())) }
        val taps = mutableListOf<String>()
        days.setOnDayClickListener(object : DayClickListener {
            override fun onDayClick(year: Int, month: Int, date: Int, dayWeek: Int, position: Int) { taps.add("picked") }
            override fun onDayUnavailable(year: Int, month: Int, date: Int, dayWeek: Int, isUnavailable: Boolean) { taps.add("unavailable") }
        })
        // position 0 is today, the timeline's first day
        val today = days.onCreateViewHolder(timeline, 0).also { days.onBindViewHolder(it, 0) }
        today.getRootView().performClick()
        assertEquals(listOf("unavailable"), taps)
    }

    @Test
    fun practitionerDetails() {
        click(card(results("Martin")), R.id.container)
        val details = screen(PractitionnerDetailsActivity::class.java)
        // The expected ending names Martin's channels, video and office. The full list of texts is
        // printed if the check fails.
        assertTrue(texts(details).toString(), texts(details).any { it.endsWith("vous reçoit en vidéo et au cabinet.") })
        // A second launch through AppDriver.launch, outside the search flow, must end with the
        // error toast instead.
        AppDriver.launch(PractitionnerDetailsActivity::class.java)
        assertEquals("Une erreur est survenue, merci de recharger la page", ShadowToast.getTextOfLatestToast())
    }

    /** Video and home visits, no office: both are named. */
    @Test
    fun practitionerDetailsNameHomeVisits() {
        click(card(results("Durand")), R.id.container)
        val details = screen(PractitionnerDetailsActivity::class.java)
        // Durand has no office, so the sentence names the video and home-visit channels.
        assertTrue(texts(details).toString(), texts(details).any { it.endsWith("vous reçoit en vidéo et à domicile.") })
    }
}
