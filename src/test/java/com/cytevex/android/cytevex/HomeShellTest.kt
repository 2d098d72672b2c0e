/*
 * Exercises Home's shell under Robolectric with a stub backend started and stopped around each
 * test. It covers tab navigation, the create action, FCM token posting, session expiry and
 * notification routing through the splash screen. Tests read and set app preferences through
 * PrefsStore on the same application: the last sent token, the access token and the first-start
 * flag, which steers where the splash goes.
 */
package com.cytevex.android.cytevex

import android.content.Intent
import androidx.navigation.findNavController
import com.cytevex.android.cytevex.fcm.CytevexFirebaseMessagingService
import com.cytevex.android.cytevex.fcm.NotificationType
import com.cytevex.android.cytevex.screen.appointmentdetails.AppointmentDetailsActivity
import com.cytevex.android.cytevex.screen.consulter.ConsulterActivity
import com.cytevex.android.cytevex.screen.home.HomeActivity
import com.cytevex.android.cytevex.screen.splash.SplashScreenActivity
import com.cytevex.android.cytevex.screen.starting.StartingActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.PrefsStore
import java.util.Date

/** J7: Home's shell: bottom navigation, "create", the FCM token, session expiry, notifications. */
@RunWith(RobolectricTestRunner::class)
class HomeShellTest {
    /**
     * Replaced in setUp before each test.
     */
    private lateinit var stub: stubserver.StubBackend

    @Before
    fun setUp() {
        stub = AppDriver.startBackend()
    }

    @After
    fun tearDown() = AppDriver.stopBackend()

    /** Each tab shows its destination; "create" opens Consulter and leaves the tab as it was. */
    @Test
    fun bottomNavigationAndCreate() {
        val home = AppDriver.signIn(stub) as HomeActivity
        val nav = home.findViewById<BottomNavigationView>(R.id.nav_view)!!
        val controller = home.findNavController(R.id.nav_host_fragment)
        // Home comes last, so the loop ends on the tab the create check expects.
        for (tab in listOf(R.id.navigation_calendar, R.id.navigation_compte, R.id.navigation_help, R.id.navigation_home)) {
            nav.selectedItemId = tab
            AppDriver.idle()
            assertEquals(tab, controller.currentDestination!!.id)
        }
        nav.selectedItemId = R.id.navigation_create
        assertEquals(ConsulterActivity::class.java, AppDriver.idle()!!.javaClass)
        // Create opens a screen but never becomes the selected tab; the home tab chosen last in
        // the loop stays selected.
        assertEquals(R.id.navigation_home, nav.selectedItemId)
    }

    /** A new FCM token is posted once (PrefsStore keeps the last one sent); a changed one is posted again. */
    @Test
    fun fcmTokenPostedOnce() {
        AppDriver.signIn(stub)
        val prefs = PrefsStore(RuntimeEnvironment.getApplication())
        val service = Robolectric.buildService(CytevexFirebaseMessagingService::class.java).create().get()
        // jeton-1 is sent twice to check that a repeat is not posted again, and jeton-2 differs,
        // so it is.
        for (token in listOf("jeton-1", "jeton-1", "jeton-2")) {
            service.onNewToken(token)
            // Waits up to 5 s per token for PrefsStore to record it. For the repeat this ends at
            // once, but any late second post would still show in the list checked below.
            val deadline = System.currentTimeMillis() + 5000
            while (prefs.olcCarambar != token && System.currentTimeMillis() < deadline) Thread.sleep(20)
        }
        assertEquals(listOf("jeton-1", "jeton-2"), stub.getFcmTokensPosted(AppDriver.EMAIL))
    }

    /** A token the server no longer knows: the session dialog logs out and restarts at the splash, which goes to Starting. */
    @Test
    fun revokedTokenEndsTheSession() {
        AppDriver.signIn(stub)
        val prefs = PrefsStore(RuntimeEnvironment.getApplication())
        // Set before the relaunch, so the splash reached after logout goes to Starting.
        prefs.isFirstStart = false
        // Revoked after sign-in, so the freshly launched Home has its next request rejected.
        stub.revokeTokens()
        val home = AppDriver.launch(HomeActivity::class.java)
        AppDriver.idle()
        assertTrue(AppDriver.dialogTexts().contains(home.getString(R.string.session_expiree_title)))
        AppDriver.pressDialogButton()
        // Logout leaves the stored access token empty.
        assertEquals("", prefs.accessToken)
        // The splash must have finished itself after forwarding to Starting.
        assertTrue(AppDriver.activities.any { it.get() is SplashScreenActivity && it.get().isFinishing })
        assertEquals(StartingActivity::class.java, AppDriver.current()!!.javaClass)
    }

    /** A notification tapped while the app was closed goes splash -> Home -> the appointment it names. */
    @Test
    fun notificationOpensTheAppointment() {
        val patient = stub.addUser(AppDriver.EMAIL, AppDriver.PASSWORD, "Jeanne", "Dupont", "+33612345678", "1980-04-02")
        // Booked 86,400,000 ms, that is 24 hours, ahead.
        val appointment = stub.bookAppointment(patient, "prac-martin", "prod-martin-tc", Date(System.currentTimeMillis() + 86_400_000))
        AppDriver.signIn(stub)
        PrefsStore(RuntimeEnvironment.getApplication()).isFirstStart = false
        // The extras carry what a notification tap delivers: the type key and the appointment
        // UUID.
        AppDriver.launch(SplashScreenActivity::class.java, Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity::class.java)
                .putExtra("type", NotificationType.PRACTITIONNER_ACCEPT_APPOINTMENT.key)
                .putExtra(NotificationType.appointmentUUIDKey, appointment))
        val details = AppDriver.idle()!!
        assertEquals(AppointmentDetailsActivity::class.java, details.javaClass)
        assertEquals(appointment, details.intent.getStringExtra(AppointmentDetailsActivity.appointmentUUIDKey))
        // Home recreated afterwards (a rotation) does not open the appointment again.
        AppDriver.activities.last { it.get() is HomeActivity }.recreate()
        // No activity start is recorded after the recreate, so the appointment is opened only
        // once.
        assertEquals(null, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
