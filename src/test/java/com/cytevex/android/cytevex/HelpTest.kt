/*
 * Drives the signed-in app under Robolectric against a stub backend that is started before each
 * test and stopped after it. The tests cover the help tab's links, the nearby-pharmacies screen,
 * push messages and the daily reminder alarm. The helpers chain: openHelp signs in and selects the
 * help tab, openPharmacies grants permissions and then follows the screen the help tab starts, and
 * rows finds that screen's list. waitFor polls the main looper for asynchronous work. signIn and
 * bookToday seed the stub with a user and a same-day appointment, which the push and reminder
 * tests then look for in notification and list text.
 */
package com.cytevex.android.cytevex

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.android.cytevex.data.CytevexAlarmManager.CytevexAlarmManagerReceiver
import com.cytevex.android.cytevex.fcm.CytevexFirebaseMessagingService
import com.cytevex.android.cytevex.screen.appointmentdetails.AppointmentDetailsActivity
import com.cytevex.android.cytevex.screen.home.HomeFragment
import com.cytevex.android.cytevex.ui.screen.home.fragmentHelp.PharmaciesActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ViewIdResources
import java.time.Duration
import java.util.Calendar
import java.util.Date

/** J31-J34: help, nearby pharmacies, push notifications and the daily reminder. */
@RunWith(RobolectricTestRunner::class)
class HelpTest {
    /**
     * Reassigned in setUp before every test; the tests seed users and appointments through it and
     * read back what the app posted.
     */
    private lateinit var stub: stubserver.StubBackend
    /**
     * A getter, so each use reads the application Robolectric holds for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        stub = AppDriver.startBackend()
    }

    @After
    fun tearDown() = AppDriver.stopBackend()

    /** Runs the main looper until [done] holds, without starting the activities asked for. */
    private fun waitFor(done: () -> Boolean): Boolean {
        // Up to 400 rounds of 50 ms looper time plus a 20 ms real sleep, which is about 20 s of
        // simulated time and 8 s of wall time before it gives up and returns false. The real sleep
        // lets work off the main thread make progress between idles.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun openHelp(): Activity {
        val home = AppDriver.signIn(stub)
        // Setting selectedItemId goes through the navigation listener the way a tap would, and
        // idle lets the fragment change finish before home is returned.
        home.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_help
        AppDriver.idle()
        return home
    }

    private fun openPharmacies(vararg granted: String): PharmaciesActivity {
        // Permissions are granted before the click because the screen checks them as it opens;
        // with none given, it asks for them instead.
        shadowOf(app).grantPermissions(*granted)
        openHelp().findViewById<View>(R.id.action_pharmacies)!!.performClick()
        // Followed by hand: the location permission request is an intent without a component.
        AppDriver.followStartedActivity()
        return AppDriver.current() as PharmaciesActivity
    }

    /**
     * Looked up again on each call, so it always finds the list of the screen passed in.
     */
    private fun rows(screen: Activity) = screen.findViewById<RecyclerView>(ViewIdResources.pharmacies_list)!!

    @Test
    fun helpOpensSupportMailAndTerms() {
        val home = openHelp()
        home.findViewById<View>(R.id.action_cgu)!!.performClick()
        // The terms link starts an intent whose data ends in .pdf; nextStartedActivity also
        // removes it, so the next read sees only the support click.
        assertTrue(shadowOf(app).nextStartedActivity.data.toString().endsWith(".pdf"))
        // No browser: a mail chooser; no mail app either: its toast.
        home.findViewById<View>(R.id.action_support)!!.performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("mailto:support@examplehealth.example",
                (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.data.toString())
        // With activity checking on, a started intent must resolve to an installed activity, so
        // the mail start fails and the app shows its toast instead; checking is switched off again
        // after the assertion.
        shadowOf(app).checkActivities(true)
        home.findViewById<View>(R.id.action_support)!!.performClick()
        assertEquals("Nous n'avons pas trouvé de client mail sur votre appareil", ShadowToast.getTextOfLatestToast())
        shadowOf(app).checkActivities(false)
    }

    @Test
    fun nearbyPharmaciesAreListedDialledAndReloaded() {
        // Telephony is declared so that the call button below can start its dial intent.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        val screen = openPharmacies(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val list = rows(screen)
        // Rows appear only after the asynchronous search, so the test polls rather than idling
        // once.
        assertTrue(waitFor { list.childCount > 0 })
        // Nearest first from the stand-in's position (Paris centre).
        val nearest = AppDriver.texts(list.getChildAt(0))
        assertEquals("Pharmacie de l'Hôtel de Ville", nearest.first())
        // The distance is shown with one decimal and a Km suffix.
        assertTrue(nearest.contains("0.2 Km"))
        list.getChildAt(0).findViewById<View>(R.id.action_call)!!.performClick()
        // The dial intent can arrive after the click returns, so its start is awaited before it is
        // read.
        assertTrue(waitFor { shadowOf(app).peekNextStartedActivity() != null })
        // The tel: URI keeps the number's spaces as the list gives them.
        assertEquals("tel:01 42 72 00 01", shadowOf(app).nextStartedActivity.data.toString())

        // Moved more than 4 km: the reload button searches around the camera centre.
        var map: com.google.android.gms.maps.GoogleMap? = null
        (screen.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        // getMapAsync hands over the map through the looper, so the camera can only be moved once
        // the callback has run.
        waitFor { map != null }
        // Moving the camera away from the searched point is what makes the reload button visible,
        // which is checked before the click.
        map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(48.8918, 2.2384), 12f))
        val reload = screen.findViewById<View>(ViewIdResources.reloadMap)!!
        assertEquals(View.VISIBLE, reload.visibility)
        reload.performClick()
        assertTrue(waitFor { AppDriver.texts(list).contains("Pharmacie de la Défense") })
        // The reloaded list keeps its one divider.
        assertEquals(1, list.itemDecorationCount)
    }

    @Test
    fun pharmaciesRefusedLocationAndNoPhone() {
        val screen = openPharmacies()
        // With nothing granted, opening the screen starts the platform permission request, which
        // the test reads as an intent and answers by calling onRequestPermissionsResult itself.
        assertTrue(waitFor { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).nextStartedActivity.action)
        // Location refused: its alert, no search.
        screen.onRequestPermissionsResult(PharmaciesActivity.PERMISSION_REQUEST_CODE,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        AppDriver.idle()
        assertTrue(AppDriver.dialogTexts().contains("Sans accès à votre position, nous ne pouvons pas afficher les pharmacies à proximité."))
        assertEquals(0, rows(screen).childCount)

        // Granted later, far from Paris: a pharmacy without a phone number gets its alert.
        System.setProperty("cytevex.location", "48.8967,2.2530")
        try {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            screen.onRequestPermissionsResult(PharmaciesActivity.PERMISSION_REQUEST_CODE,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                    intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
            AppDriver.idle()
        } finally {
            System.clearProperty("cytevex.location")
        }
        // Read without waitFor; the idle above is expected to have filled the list.
        val first = rows(screen).getChildAt(0)
        assertEquals("Pharmacie des Quatre Chemins", AppDriver.texts(first).first())
        first.findViewById<View>(R.id.action_call)!!.performClick()
        AppDriver.idle()
        // A pharmacy without a number shows an alert instead of starting a dial intent.
        assertTrue(AppDriver.dialogTexts().contains("Cette pharmacie n'a pas de numéro de téléphone renseigné."))
    }

    /** Adds Jeanne, signs her in and returns her patient id. */
    private fun signIn(): String {
        // Seeds the stub with the driver's credentials so that AppDriver.signIn can log in; the
        // returned id is the patient used for bookings.
        val id = stub.addUser(AppDriver.EMAIL, AppDriver.PASSWORD, "Jeanne", "Dupont", "+33612345678", "1980-04-02")
        AppDriver.signIn(stub)
        return id
    }

    /** Books Dr Martin's teleconsultation for [patient], later today. */
    private fun bookToday(patient: String): String {
        // Caps the booking at 23:59 today. At 23:30, for example, now plus one hour would be 00:30
        // tomorrow, so the minimum picks 23:59 and the appointment still counts as today's.
        val endOfDay = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59) }.timeInMillis
        // The practitioner and product ids must exist in the stub; later checks look for the
        // practitioner's name in the app's text.
        return stub.bookAppointment(patient, "prac-martin", "prod-martin-tc", Date(minOf(System.currentTimeMillis() + 3600_000, endOfDay)))
    }

    @Test
    fun pushShowsNotificationThatOpensTheAppointment() {
        val patient = signIn()
        val first = bookToday(patient)
        val home = AppDriver.current()!!
        // Builds the messaging service directly so that its callbacks can be called without a real
        // push.
        val service = Robolectric.buildService(CytevexFirebaseMessagingService::class.java).create().get()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        // Without a type, or without any UUID, the message is dropped.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("appointmentUUID", first).build())
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("type", "practitioner-accept-appointment").build())
        // Neither incomplete message posts a notification.
        assertEquals(0, notifications.allNotifications.size)

        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("type", "practitioner-accept-appointment")
                .addData("appointmentUUID", first).build())
        // The home list reloads on the broadcast and shows the new appointment.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == HomeFragment.reloadAction })
        // Searches every text in the home window, so the check holds wherever the appointment is
        // drawn.
        assertTrue(waitFor { AppDriver.texts(home.window.decorView).any { it.contains("Martin") } })
        // A second push replaces the untapped notification, which then opens the second appointment.
        val appointment = bookToday(patient)
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("type", "practitioner-accept-appointment")
                .addData("appointmentUUID", appointment).build())

        // single() fails if the second push added a notification instead of replacing the first.
        val notification = notifications.allNotifications.single()
        assertEquals(CytevexConnectApplication.CHANNEL_ID, notification.channelId)
        // Sending the content intent acts as a tap; its extras must name the second appointment,
        // not the first.
        notification.contentIntent.send()
        AppDriver.idle()
        val details = AppDriver.current()!!
        assertEquals(AppointmentDetailsActivity::class.java, details.javaClass)
        assertEquals(appointment, details.intent.getStringExtra(AppointmentDetailsActivity.appointmentUUIDKey))

        // A new FCM token goes to the server through the app's token path.
        service.onNewToken("jeton-fcm-2")
        // Polled because the stored value may be written after onNewToken returns.
        assertTrue(waitFor { (app as CytevexConnectApplication).component.sharedPreferencesManager.get().olcCarambar == "jeton-fcm-2" })
    }

    @Test
    fun dailyReminderIsScheduledAndNotifiesTodaysAppointments() {
        val patient = signIn()
        val manager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarms = shadowOf(manager)
        // Signing in alone schedules exactly one alarm; single() fails on none or several.
        val alarm = alarms.scheduledAlarms.single()
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        // The first trigger is at 6:00 local time and then repeats daily.
        assertEquals(listOf(6, 0), listOf(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)))
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        // The pending intent names the receiver class, so send() below delivers it straight to
        // that receiver.
        assertEquals(CytevexAlarmManagerReceiver::class.java.name, shadowOf(alarm.operation!!).savedIntent.component!!.className)

        // After a reboot the boot broadcast schedules it again.
        manager.cancel(alarm.operation!!)
        assertEquals(0, alarms.scheduledAlarms.size)
        // setPackage limits the broadcast to the app, whose boot handling schedules the alarm
        // again.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        AppDriver.idle()
        assertEquals(1, alarms.scheduledAlarms.size)

        bookToday(patient)
        // The booking must come first, since firing the alarm makes the receiver look up today's
        // appointments.
        alarm.operation!!.send()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertTrue(waitFor { notifications.allNotifications.isNotEmpty() })
        assertTrue(shadowOf(notifications.allNotifications.single()).contentText.toString().contains("Martin"))
    }
}
