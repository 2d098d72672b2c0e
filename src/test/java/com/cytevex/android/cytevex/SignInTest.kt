/*
 * Covers sign-in journeys under Robolectric, with a new stub backend for each test. The journeys
 * are password sign-in to Home, a wrong password, the SMS-code step the server can require, and
 * password recovery. Where needed, a test first sets up the stub with a user and the phone-code
 * flag, then drives the screens. It checks the screen reached, the dialog texts shown and, for
 * recovery, the mails the stub recorded.
 */
package com.cytevex.android.cytevex

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cytevex.android.cytevex.screen.home.HomeActivity
import com.cytevex.android.cytevex.screen.signin.SignInActivity
import com.cytevex.android.cytevex.screen.starting.StartingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J3 + J4 + J5: from the starting screen, sign in with email and password, with the SMS code, or recover the password. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * Started in setUp and stopped in tearDown, so users and flags set by one test do not reach
     * the next.
     */
    private lateinit var stub: stubserver.StubBackend

    @Before
    fun setUp() {
        stub = AppDriver.startBackend()
    }

    @After
    fun tearDown() = AppDriver.stopBackend()

    @Test
    fun rightCredentialsReachHome() {
        // The one-argument signIn must land on HomeActivity.
        assertEquals(HomeActivity::class.java, AppDriver.signIn(stub).javaClass)
    }

    @Test
    fun wrongPasswordStaysOnSignIn() {
        // A password other than the stored one keeps SignInActivity open and raises the
        // "Identifiants incorrects" dialog.
        val screen = AppDriver.signIn(stub, "Mauvais1")
        assertEquals(SignInActivity::class.java, screen.javaClass)
        assertTrue(AppDriver.dialogTexts().contains("Identifiants incorrects"))
    }

    /** J4: the server asks for the SMS code; a wrong code gets its warning, the right one reaches Home. */
    @Test
    fun smsCodeWhenTheServerAsks() {
        stub.addUser(AppDriver.EMAIL, AppDriver.PASSWORD, "Jeanne", "Dupont", "+33612345678", "1980-04-02")
        // With the phone-code flag on for this user, signIn stops at code entry on SignInActivity;
        // the cast fails if it reaches any other screen.
        stub.setPhoneCodeRequired(AppDriver.EMAIL, true)
        val signIn = AppDriver.signIn(stub) as SignInActivity
        val code = signIn.findViewById<EditText>(R.id.confirmation_code)!!
        val validate = signIn.findViewById<View>(R.id.action_sign_in_validate_confirmation_code)!!.findViewById<View>(R.id.button)!!
        val sent = stub.lastSmsCode
        // Picks a code that always differs from the one sent: "654321" when the sent code is
        // "123456", otherwise "123456".
        code.setText(if (sent == "123456") "654321" else "123456")
        validate.performClick()
        assertEquals(SignInActivity::class.java, AppDriver.idle()!!.javaClass)
        assertTrue(AppDriver.dialogTexts().contains("Code SMS incorrect"))
        // The warning is dismissed before the retry, which reuses the same field and button with
        // the code that was sent.
        AppDriver.pressDialogButton()
        code.setText(sent)
        validate.performClick()
        assertEquals(HomeActivity::class.java, AppDriver.idle()!!.javaClass)
    }

    /** J5: the recovery mail goes to a known address, then "Ok" returns to sign-in; an unknown address gets its warning. */
    @Test
    fun forgottenPasswordSendsTheRecoveryMail() {
        stub.addUser(AppDriver.EMAIL, AppDriver.PASSWORD, "Jeanne", "Dupont", "+33612345678", "1980-04-02")
        AppDriver.launch(StartingActivity::class.java).findViewById<View>(R.id.action_connect)!!.performClick()
        val signIn = AppDriver.idle() as SignInActivity
        signIn.findViewById<View>(R.id.password_forgotten)!!.performClick()
        AppDriver.idle()
        // Under the recovery page the email page's view is gone, and its observers with it.
        assertFalse(androidx.lifecycle.ViewModelProvider(signIn).get(unnamed.TwoFactorViewModel::class.java).authResult.hasObservers())
        val page = signIn.supportFragmentManager.findFragmentByTag(unnamed.SignInForgottenPasswordFragment.TAG)!!.requireView()
        val send = page.findViewById<View>(R.id.action_send_email)!!.findViewById<View>(R.id.button)!!
        page.findViewById<EditText>(R.id.email)!!.setText("inconnu@exemple")
        // "inconnu@exemple" has no dot ending, so the send button stays disabled and nothing is
        // sent.
        assertEquals(false, send.isEnabled)

        page.findViewById<EditText>(R.id.email)!!.setText("inconnu@exemple.fr")
        send.performClick()
        AppDriver.idle()
        // A well-formed address the stub does not know gets the unknown-email warning.
        assertTrue(AppDriver.dialogTexts().contains(signIn.getString(R.string.forgotten_password_unknown_email)))
        AppDriver.pressDialogButton()

        page.findViewById<EditText>(R.id.email)!!.setText(AppDriver.EMAIL)
        send.performClick()
        AppDriver.idle()
        // The recorded list must hold only the known address; the address refused earlier is not
        // in it.
        assertEquals(listOf(AppDriver.EMAIL), stub.recoveryMails)
        AppDriver.pressDialogButton()
        // Pressing the dialog's button returns to the email page, found by its tag, which must be
        // visible again.
        assertTrue(signIn.supportFragmentManager.findFragmentByTag(unnamed.SignInEmailFragment.tag())!!.isVisible)
    }
}
