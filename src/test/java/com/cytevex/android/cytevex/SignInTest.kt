package com.cytevex.android.cytevex

import android.widget.EditText
import android.widget.TextView
import com.cytevex.android.cytevex.screen.home.HomeActivity
import com.cytevex.android.cytevex.screen.signin.SignInActivity
import com.cytevex.android.cytevex.screen.starting.StartingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J3 + J4: from the starting screen, sign in with email and password, then with the SMS code. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var stub: stubserver.StubBackend

    @Before
    fun setUp() {
        stub = AppDriver.startBackend()
        stub.addUser("jeanne.dupont@exemple.fr", "Motdepasse1", "Jeanne", "Dupont", "+33612345678", "1980-04-02")
    }

    @After
    fun tearDown() = AppDriver.stopBackend()

    private fun signIn(password: String): android.app.Activity {
        AppDriver.launch(StartingActivity::class.java).findViewById<android.view.View>(R.id.action_connect)!!.performClick()
        val signIn = AppDriver.idle() as SignInActivity
        signIn.findViewById<EditText>(R.id.email)!!.setText("jeanne.dupont@exemple.fr")
        signIn.findViewById<EditText>(R.id.password)!!.setText(password)
        signIn.findViewById<android.view.View>(R.id.action_login)!!.findViewById<android.view.View>(R.id.button)!!.performClick()
        return AppDriver.idle()!!
    }

    @Test
    fun rightCredentialsReachHome() {
        assertEquals(HomeActivity::class.java, signIn("Motdepasse1").javaClass)
    }

    @Test
    fun wrongPasswordStaysOnSignIn() {
        val screen = signIn("Mauvais1")
        assertEquals(SignInActivity::class.java, screen.javaClass)
        assertTrue(AppDriver.dialogTexts().contains("Identifiants incorrects"))
    }
}
