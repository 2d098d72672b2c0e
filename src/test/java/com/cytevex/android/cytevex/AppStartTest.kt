/*
 * Covers the app's first-start paths: splash to wizard, paging through the wizard, the
 * forced-update block, and a stored session that logs in until the server revokes it. Each test
 * runs against a new stub from AppDriver and follows the app through AppDriver.idle rather than
 * starting screens itself. NATIVE graphics mode lets the first test's screenshot draw real pixels.
 */
package com.cytevex.android.cytevex

import com.cytevex.android.cytevex.screen.home.HomeActivity
import com.cytevex.android.cytevex.screen.splash.SplashScreenActivity
import com.cytevex.android.cytevex.screen.starting.StartingActivity
import com.cytevex.android.cytevex.screen.wizard.WizardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start: the app from its launcher against the stub backend, followed until idle;
 * prints the screen it rests on and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    private lateinit var stub: stubserver.StubBackend

    @Before
    fun setUp() {
        stub = AppDriver.startBackend()
    }

    @After
    fun tearDown() = AppDriver.stopBackend()

    @Test
    fun firstStartShowsTheWizard() {
        // Nothing is stored yet, so the splash must lead to the wizard.
        AppDriver.launch(SplashScreenActivity::class.java)
        val screen = AppDriver.idle()!!
        println("screen: " + screen.javaClass.name)
        AppDriver.texts(screen.window.decorView).forEach { println("  text: $it") }
        // The path printed is resolved against the test's working directory.
        println("picture: " + AppDriver.screenshot(screen, File("target/start-screen.png")).absolutePath)
        assertEquals(WizardActivity::class.java, screen.javaClass)
    }

    /** J2: five pages, next and previous; "next" on the last page ends the first start. */
    @Test
    fun wizardLastPageEndsFirstStart() {
        val wizard = AppDriver.launch(WizardActivity::class.java)
        val pager = wizard.findViewById<androidx.viewpager.widget.ViewPager>(R.id.wizard_view_pager)!!
        val next = wizard.findViewById<android.view.View>(R.id.wizard_go)!!
        // Four taps go from page 0 to page 4, the last; one back leaves page 3.
        repeat(4) { next.performClick() }
        wizard.findViewById<android.view.View>(R.id.wizard_precedent)!!.performClick()
        assertEquals(3, pager.currentItem)
        next.performClick()
        // From page 3, next only moves to page 4. Next on page 4 finishes the wizard and clears
        // the first-start flag checked below.
        assertEquals(false, wizard.isFinishing)
        next.performClick()
        assertEquals(true, wizard.isFinishing)
        assertEquals(false, unnamed.PrefsStore(wizard).isFirstStart)
    }

    /** J1: an app older than the server's minimum (181 < 182) is held by the update dialog. */
    @Test
    fun outdatedAppIsBlocked() {
        // Raised above the app's version, so the splash stays on top behind the update dialog.
        stub.setAppMinVersion(182)
        AppDriver.launch(SplashScreenActivity::class.java)
        assertEquals(SplashScreenActivity::class.java, AppDriver.idle()!!.javaClass)
        assertTrue(AppDriver.dialogTexts().contains("Mise à jour nécessaire"))
    }

    /** J1: a stored session logs in again from the splash; once the server revokes it, the session dialog leads to Starting. */
    @Test
    fun storedSessionLogsInUntilRevoked() {
        AppDriver.signIn(stub)
        // With the first-start flag cleared, the splash skips the wizard and uses the stored
        // session.
        unnamed.PrefsStore(RuntimeEnvironment.getApplication()).isFirstStart = false
        AppDriver.launch(SplashScreenActivity::class.java)
        assertEquals(HomeActivity::class.java, AppDriver.idle()!!.javaClass)

        // The stored session is still on the device but no longer accepted, so the next splash
        // hits the session dialog.
        stub.revokeTokens()
        AppDriver.launch(SplashScreenActivity::class.java)
        AppDriver.idle()
        val app = RuntimeEnvironment.getApplication()
        assertTrue(AppDriver.dialogTexts().contains(app.getString(R.string.session_expiree_title)))
        // The positive button leads to the starting screen.
        AppDriver.pressDialogButton()
        assertEquals(StartingActivity::class.java, AppDriver.current()!!.javaClass)
    }
}
