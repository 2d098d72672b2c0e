/*
 * Drives the agenda, appointment details, cancellation, document, download and payment screens end
 * to end under Robolectric, each test against a new StubBackend. Each test first seeds the stub
 * with the user, bookings, closings, files or cards, then signs in through AppDriver and taps
 * through the screens. The helpers tap, row, rows and tab read from the activity held in home, so
 * agenda(), details() or a direct sign-in must run before them. The class's tall screen qualifier
 * keeps every booked row laid out as a RecyclerView child. NoPdfEngine replaces the platform PDF
 * renderer for the whole class.
 */
package com.cytevex.android.cytevex

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cytevex.android.cytevex.screen.appointmentdetails.AppointmentDetailsActivity
import com.cytevex.android.cytevex.screen.appointmentdetails.CardProblemeListActivity
import com.cytevex.android.cytevex.screen.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import stubserver.StubBackend
import java.io.File
import java.util.Calendar

/** J14-J19: the agenda, an appointment's details, cancelling it, its documents, downloads and paying what is due. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp", shadows = [NoPdfEngine::class])
class AgendaTest {
    /**
     * Replaced in every setUp by AppDriver.startBackend, which also shuts down the previous test's
     * stub.
     */
    private lateinit var stub: StubBackend
    /**
     * Assigned by agenda() or by a test's own signIn call. Until then tab, row and rows cannot
     * run, since they look up their views in it.
     */
    private lateinit var home: Activity
    /**
     * Backend id of the signed-in user, returned by addUser and used as the default patient of
     * book. AppDriver.signIn calls addUser again inside runCatching, so registering here first
     * does not stop the sign-in.
     */
    private lateinit var me: String

    @Before
    fun setUp() {
        // The backend must exist before addUser, and startBackend also points the app at it
        // through a system property.
        stub = AppDriver.startBackend()
        me = stub.addUser(AppDriver.EMAIL, AppDriver.PASSWORD, "Jeanne", "Dupont", "+33612345678", "1980-04-02")
    }

    @After
    fun tearDown() = AppDriver.stopBackend()

    /**
     * Books [product] with [practitioner] for [patient] at 10:00 local time, [days] from today.
     * Negative values go into the past, so days = -3 gives 10:00 three days ago. It returns the
     * stub's appointment id, which closeAppointment and appointmentStatus take.
     */
    private fun book(practitioner: String, product: String, days: Int, patient: String = me): String {
        // Only the hour and minute are fixed; seconds and milliseconds keep the values they had at
        // the call.
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0) }
        return stub.bookAppointment(patient, practitioner, product, start.time)
    }

    /** Signs in (after the test's bookings) and opens the agenda. */
    private fun agenda(): Activity {
        home = AppDriver.signIn(stub)
        // Fails early if sign-in came to rest on a dialog or the SMS code step instead of Home.
        assertEquals(HomeActivity::class.java, home.javaClass)
        return tab(R.id.navigation_calendar)
    }

    /**
     * Taps a bottom-navigation item of home and waits. The !! holds as long as some started
     * activity is still unfinished, because idle returns the top one.
     */
    private fun tab(id: Int): Activity = tap(home.findViewById(id))!!

    /**
     * Clicks [v], then lets the looper and the network settle. It returns whatever activity is on
     * top afterwards, so a tap that opens a screen returns that screen. A missing view fails on
     * the !! before any click.
     */
    private fun tap(v: View?): Activity? {
        v!!.performClick()
        return AppDriver.idle()
    }

    /**
     * Children are the rows that are laid out, so [i] counts visible rows, not adapter positions.
     */
    private fun row(list: Int, i: Int): View = home.findViewById<RecyclerView>(list)!!.getChildAt(i)

    /**
     * One string per laid-out row, made of its visible texts joined by spaces, so an assert can
     * find a status or a name anywhere in the row.
     */
    private fun rows(list: Int): List<String> {
        val view = home.findViewById<RecyclerView>(list)!!
        return (0 until view.childCount).map { AppDriver.texts(view.getChildAt(it)).joinToString(" ") }
    }

    /** Opens the agenda and taps row [row] of the list [list]. */
    private fun details(row: Int = 0, list: Int = R.id.calendar_programme_list): AppCompatActivity {
        agenda()
        // The tap goes to the row's appointment_container, not to the row itself. The cast fails
        // if the tap did not open an AppCompatActivity.
        return tap(row(list, row).findViewById(R.id.appointment_container)) as AppCompatActivity
    }

    /**
     * Text of the TextView [id] in [a] as a String; a missing view fails on the !!.
     */
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun agendaSplitsUpcomingAndHistory() {
        book("prac-bernard", "prod-bernard-tc", 2)
        book("prac-durand", "prod-durand-tc", 1)
        // Of the five bookings, two are ahead (+2 and +1 days) and three are closed in the past at
        // -3, -10 and -250 days. The closed one at -3 days is for a paid product, so it stays due.
        stub.closeAppointment(book("prac-martin", "prod-martin-tc", -3), false, false, false)
        stub.closeAppointment(book("prac-martin", "prod-martin-suivi", -10), false, false, false)
        stub.closeAppointment(book("prac-martin", "prod-martin-suivi", -250), false, false, false)
        agenda()
        // Upcoming: the closed unpaid one and the confirmed ones, earliest first.
        val upcoming = rows(R.id.calendar_programme_list)
        // Three rows in date order: the -3 day row awaiting payment, then +1, then +2. This shows
        // that a past unpaid appointment sorts with the upcoming ones.
        assertEquals(3, upcoming.size)
        assertTrue(upcoming[0], upcoming[0].contains("En attente de paiement"))
        assertTrue(upcoming[1], upcoming[1].contains("Durand"))
        assertTrue(upcoming[2], upcoming[2].contains("Bernard"))
        // History: the closed free one; the one over six months older is left out.
        val history = rows(R.id.calendar_hystory_list)
        // Mapping to booleans checks the count and the name in one assert: exactly one row, and it
        // names the practitioner. The -10 day follow-up is kept and the -250 day one is dropped.
        assertEquals(listOf(true), history.map { it.contains("Martin") })
        // Row 1 is the +1 day booking, so its details must name that practitioner. This proves the
        // tap opens the row that was tapped, not the first one.
        val details = tap(row(R.id.calendar_programme_list, 1).findViewById(R.id.appointment_container))!!
        assertTrue(text(details as AppointmentDetailsActivity, R.id.practitionner_name).contains("Durand"))
    }

    @Test
    fun agendaFiltersByRelative() {
        // The second booking below is for this relative, so filtering can tell the two rows apart.
        val leo = stub.addRelative(me, "Léo", "Dupont", "2015-06-01")
        book("prac-martin", "prod-martin-tc", 1)
        book("prac-durand", "prod-durand-tc", 2, leo)
        val agenda = agenda()
        assertEquals(2, rows(R.id.calendar_programme_list).size)
        // The filter opens a popup, which is added to the window manager rather than to the
        // activity's views, so its list is found through the window manager shadow.
        tap(agenda.findViewById(R.id.filter))
        // The popup's list, in the window the menu opened
        var menu = Shadow.extract<ShadowWindowManagerImpl>(agenda.getSystemService(Context.WINDOW_SERVICE)).views.last()
        // Walks down first children from the popup's root until it reaches the ListView. A popup
        // without one fails with a cast error.
        while (menu !is ListView) menu = (menu as ViewGroup).getChildAt(0)
        // One entry more than the user and the relative; position 2 is the relative, as the
        // filtered_name check below confirms.
        assertEquals(3, menu.adapter.count)
        // A null view is passed, so only the list's item-click listener runs, for position 2 with
        // id 2.
        menu.performItemClick(null, 2, 2)
        AppDriver.idle()
        assertEquals(1, rows(R.id.calendar_programme_list).size)
        assertTrue(text(agenda, R.id.filtered_name).contains("Léo"))
        tap(agenda.findViewById(R.id.close_filter))
        assertEquals(2, rows(R.id.calendar_programme_list).size)
    }

    @Test
    fun detailsShowStatusAndRefresh() {
        val id = book("prac-martin", "prod-martin-suivi", 1)
        val details = details()
        assertEquals("Rendez-vous à venir", text(details, R.id.appointement_message))
        // The channel icon has bounds, so it shows.
        assertTrue(details.findViewById<TextView>(R.id.appointment_channel)!!.compoundDrawables[0]!!.bounds.width() > 0)
        // Only the server changes; the open screen keeps its old message until it reloads.
        stub.closeAppointment(id, false, false, false)
        val swipe = details.findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)!!
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppDriver.idle()
        assertEquals("Rendez-vous terminé", text(details, R.id.appointement_message))
    }

    @Test
    fun loadFailuresShowErrors() {
        // Only signs in, so home is set for the tab() call at the end while the details screen is
        // launched on its own.
        home = AppDriver.signIn(stub)
        // An appointment the server does not know (opened by its id, as from a notification)
        val unknown = AppDriver.launch(AppointmentDetailsActivity::class.java, Intent(home, AppointmentDetailsActivity::class.java)
            .putExtra(AppointmentDetailsActivity.appointmentUUIDKey, "apt-inconnu"))
        AppDriver.idle()
        assertTrue(AppDriver.dialogTexts().contains("Une erreur s'est produite, veuillez réessayer plus tard"))
        // Pulling to refresh retries with the id the screen was opened with.
        AppDriver.pressDialogButton()
        val swipe = unknown.findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)!!
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppDriver.idle()
        assertTrue(AppDriver.dialogTexts().contains("Une erreur s'est produite, veuillez réessayer plus tard"))
        // The agenda cannot load
        stub.revokeTokens()
        tab(R.id.navigation_calendar)
        assertTrue(AppDriver.dialogTexts().contains("Une erreur s'est produite lors de la récupération de vos rendez-vous"))
    }

    /** Back on the agenda after another tab: a load failure shows one alert, not one per visit. */
    @Test
    fun agendaErrorShownOnceAfterReturning() {
        // The first visit loads normally; only the later visit, after the tokens are revoked,
        // fails.
        agenda()
        tab(R.id.navigation_home)
        stub.revokeTokens()
        tab(R.id.navigation_calendar)
        // Counts every dialog still showing with that text, not only the latest, so two stacked
        // alerts would give 2.
        val alerts = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter {
            it.isShowing && AppDriver.texts(it.window!!.decorView).contains("Une erreur s'est produite lors de la récupération de vos rendez-vous")
        }
        assertEquals(1, alerts.size)
    }

    /**
     * Picks the cancel menu item, waits so the bottom sheet's fragment is added, types [reason]
     * and taps validate. The sheet is found by its fragment tag, so a sheet with another tag fails
     * the cast.
     */
    private fun cancel(details: AppCompatActivity, reason: String) {
        shadowOf(details).clickMenuItem(R.id.action_menu_annuler)
        AppDriver.idle()
        val sheet = details.supportFragmentManager.findFragmentByTag("CancelAppointmentBottomSheetFragment_Tag") as DialogFragment
        sheet.requireView().findViewById<EditText>(R.id.appointment_cancel_reason)!!.setText(reason)
        // action_validate wraps a loader button, and the click has to reach the inner R.id.button;
        // signIn and clickLoader do the same.
        tap(sheet.requireView().findViewById<View>(R.id.action_validate)!!.findViewById(R.id.button))
    }

    @Test
    fun cancelWithReason() {
        val id = book("prac-martin", "prod-martin-tc", 1)
        val details = details()
        cancel(details, "Empêchement")
        assertEquals("CANCELLED_BY_PATIENT", stub.appointmentStatus(id))
        // The status message is followed by a newline and the typed reason, read from the details
        // screen after the cancel.
        assertEquals("Vous avez annulé ce rendez-vous\nMotif: Empêchement", text(details, R.id.appointement_message))
    }

    @Test
    fun cancelRefusedShowsError() {
        val id = book("prac-martin", "prod-martin-tc", 1)
        val details = details()
        // The appointment is closed on the server behind the open screen, so the cancel request is
        // refused and the status stays CLOSED.
        stub.closeAppointment(id, false, false, false)
        cancel(details, "Empêchement")
        assertEquals("CLOSED", stub.appointmentStatus(id))
        assertTrue(AppDriver.dialogTexts().contains("Une erreur s'est produite lors de l'annulation de votre rendez-vous"))
    }

    /** Taps "share a document" and answers the chooser with [file]. */
    private fun share(details: Activity, file: File) {
        // With the camera already granted, the share button goes straight to its chooser instead
        // of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Registers an activity that answers ACTION_PICK on images, so the chooser has a gallery
        // target to offer.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "gallery"; name = "Pick" } })
        // FileProvider keeps its roots from an earlier test's files directory.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        details.findViewById<View>(R.id.share_document)!!.performClick()  // no idle: the chooser is answered here
        // The chooser intent the app started. Returning it with RESULT_OK and a file URI stands
        // for a user who picked [file].
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        shadowOf(details).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // Waits after the result, so the upload request and the list refresh have run before the
        // caller asserts.
        AppDriver.idle()
    }

    @Test
    fun documentsListPreviewShareAndDelete() {
        val id = book("prac-martin", "prod-martin-tc", 1)
        // A practitioner file whose name has two dots. NoPdfEngine makes any attempt to render it
        // fail.
        stub.addPractitionerFile(id, "analyse.2024.pdf", "%PDF-1.4\n%%EOF\n".toByteArray())
        val details = details()
        val list = details.findViewById<RecyclerView>(R.id.pictureList)!!
        assertEquals(1, list.adapter!!.itemCount)
        // A name with several dots keeps its own extension in the cache.
        assertTrue(details.cacheDir.list()!!.any { Regex("analyse_\\d+\\.pdf").matches(it) })
        // With the renderer failing, the preview fragment must still be added.
        tap(list.getChildAt(0))
        assertTrue(details.supportFragmentManager.fragments.any { it.javaClass.simpleName == "PreviewDialogFragment" })
        // A photo of a document (1x1 PNG)
        share(details, File(details.cacheDir, "scan.png").apply { writeBytes(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")) })
        // Two rows: the practitioner's file and the uploaded picture.
        assertEquals(2, list.adapter!!.itemCount)
        tap(list.getChildAt(0).findViewById(R.id.action_delete_picture))
        // The delete button only opens a confirmation; its action_delete button sends the
        // deletion.
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.action_delete))
        // One delete removes one row (the result is observed once).
        assertEquals(1, list.adapter!!.itemCount)
        // A type the server refuses: the row goes and the share error shows.
        share(details, File(details.cacheDir, "notes.txt").apply { writeText("notes") })
        // The refused upload leaves the count where it was before this share.
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(AppDriver.dialogTexts().contains("Une erreur s'est produite lors du partage de votre document"))
    }

    @Test
    fun downloadsOpenThePreview() {
        // All three closeAppointment flags are true; the follow-up product is free, so the
        // appointment moves to history and is opened from row 0 there.
        stub.closeAppointment(book("prac-martin", "prod-martin-suivi", -1), true, true, true)
        val details = details(0, R.id.calendar_hystory_list)
        tap(details.findViewById(R.id.action_get_report))
        // Each download shows a dialog titled with the document kind and the user's surname and
        // first name.
        assertTrue(AppDriver.dialogTexts().contains("Compte rendu Dupont Jeanne"))
        tap(details.findViewById(R.id.action_get_fse))
        assertTrue(AppDriver.dialogTexts().contains("Feuille de soins Dupont Jeanne"))
        tap(details.findViewById(R.id.action_get_ordonance))
        assertTrue(AppDriver.dialogTexts().contains("Prescription Dupont Jeanne"))
        // The server refuses the download: the report's alert.
        stub.revokeTokens()
        tap(details.findViewById(R.id.action_get_report))
        assertTrue(AppDriver.dialogTexts().contains("Une erreur s'est produite lors de la récupération de votre compte rendu"))
    }

    @Test
    fun payOutstandingAmount() {
        // A paid product booked a day ago and then closed stays upcoming as awaiting payment, so
        // details() opens it at row 0.
        val id = book("prac-martin", "prod-martin-tc", -1)
        stub.closeAppointment(id, false, false, false)
        // Gives the user one saved card, so the card list of the payment screen has a row to
        // select.
        stub.addCard(me, "visa", "4242", 12, 2030)
        val details = details()
        // The same text, with two spaces before the euro sign, must appear on both the details and
        // the payment screen.
        assertEquals("25.00  €", text(details, R.id.paiement_price))
        val pay = tap(details.findViewById(R.id.go_to_paiment))!!
        assertEquals(CardProblemeListActivity::class.java, pay.javaClass)
        assertEquals("25.00  €", text(pay, R.id.amount_due))
        tap(pay.findViewById<RecyclerView>(R.id.card_list)!!.getChildAt(0))
        // The bank asks for authentication; the billing stand-in answers unpaid: the screen's own failure message.
        val auth = tap(pay.findViewById<View>(R.id.action_pay)!!.findViewById(R.id.button))!!
        tap(auth.findViewById(com.stripe.android.view.PaymentAuthActivity.BUTTON_SUBMIT_ID))
        // Robolectric does not pass results between activities, so the auth screen's result intent
        // is handed to the payment screen here.
        shadowOf(pay).receiveResult(auth.intent, Activity.RESULT_OK, shadowOf(auth).resultIntent)
        AppDriver.idle()
        assertTrue(AppDriver.dialogTexts().contains("Votre paiement n'a pas pu être effectué. Vérifiez votre carte ou choisissez-en une autre."))
        stub.setPaymentsSucceed(true)
        tap(pay.findViewById<View>(R.id.action_pay)!!.findViewById(R.id.button))
        // Once payments succeed, a second pay finishes the payment screen without another
        // authentication step.
        assertTrue(pay.isFinishing)
    }
}

/** The host has no PDF engine: PdfRenderer cannot open a file, as with an unreadable one on a device. */
@Implements(android.graphics.pdf.PdfRenderer::class)
class NoPdfEngine {
    @Implementation
    fun __constructor__(input: android.os.ParcelFileDescriptor) {
        // Robolectric runs this in place of PdfRenderer's constructor, so every attempt to open a
        // PDF throws IOException.
        throw java.io.IOException("no PDF engine on the host")
    }
}
