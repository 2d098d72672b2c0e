package com.cytevex.android.cytevex

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.cytevex.android.cytevex.data.http.retrofit.StubHostInterceptor
import com.cytevex.android.cytevex.screen.home.HomeActivity
import com.cytevex.android.cytevex.screen.signup.SignUpActivity
import com.cytevex.android.cytevex.screen.signupvalidation.SignUpValidationActivity
import com.cytevex.android.cytevex.screen.starting.StartingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate

/** J3 + J6: sign up in eight steps from the starting screen, with the checks of each step. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    private lateinit var stub: stubserver.StubBackend
    private lateinit var signUp: SignUpActivity

    @Before
    fun setUp() {
        stub = AppDriver.startBackend()
    }

    @After
    fun tearDown() = AppDriver.stopBackend()

    private fun type(id: Int, text: String) = signUp.findViewById<EditText>(id)!!.setText(text)

    private fun nextButton(): View = signUp.findViewById<View>(R.id.next_button)!!.findViewById<View>(R.id.button)!!

    private fun next() {
        nextButton().performClick()
        AppDriver.idle()
    }

    private fun back() {
        signUp.findViewById<View>(R.id.action_sign_up_back)!!.performClick()
        AppDriver.idle()
    }

    private fun pickBirthDate(date: LocalDate) {
        signUp.findViewById<View>(R.id.date_of_birth)!!.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
    }

    private fun dialogSays(text: String) {
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains(text))
        AppDriver.pressDialogButton()
    }

    /** Too young, email used, invalid health number and a wrong code are each refused; then the account is made and Home opens. */
    @Test
    fun signUpInEightSteps() {
        stub.addUser("deja.inscrite@exemple.fr", "Motdepasse1", "Anne", "Petit", "+33611111111", "1970-01-01")
        AppDriver.launch(StartingActivity::class.java).findViewById<View>(R.id.action_register)!!.performClick()
        signUp = AppDriver.idle() as SignUpActivity
        type(R.id.first_name, "Louise")
        next()
        type(R.id.name, "Martin")
        next()
        pickBirthDate(LocalDate.now().minusYears(15))
        dialogSays(signUp.getString(R.string.sign_up_age_warning))
        assertFalse(nextButton().isEnabled)
        pickBirthDate(LocalDate.of(1990, 5, 17))
        next()
        type(R.id.healthNumber, "290057512345600")
        next()
        // Turned mid-flow: the recreated screen stays on the email step and keeps the form.
        signUp = AppDriver.activities.first { it.get() === signUp }.recreate().get() as SignUpActivity
        AppDriver.idle()
        type(R.id.email, "deja.inscrite@exemple.fr")
        next()
        dialogSays(signUp.getString(R.string.email_error_mesage))
        type(R.id.email, "louise.martin@exemple.fr")
        // Server out of reach: the failed check keeps the email step.
        System.setProperty(StubHostInterceptor.SETTING, "http://127.0.0.1:1")
        next()
        System.setProperty(StubHostInterceptor.SETTING, stub.baseUrl)
        dialogSays(signUp.getString(R.string.email_error_mesage))
        next()
        type(R.id.password, "Secret123")
        next()
        type(R.id.phone, "0698765432")
        signUp.findViewById<CheckBox>(R.id.consent_box)!!.isChecked = true
        signUp.findViewById<CheckBox>(R.id.cgu_box)!!.isChecked = true
        next()
        type(R.id.sign_up_confirmation_code, stub.lastSmsCode)
        next()
        dialogSays("Merci de vérifier votre numéro de sécurité sociale")

        // Back to the health number (code, phone, password, email), mend it and go through again.
        repeat(4) { back() }
        type(R.id.healthNumber, "290057512345669")
        repeat(3) { next() }
        // A new phone page: the number kept from before does not let the step go on without both agreements.
        assertFalse(nextButton().isEnabled)
        signUp.findViewById<CheckBox>(R.id.consent_box)!!.isChecked = true
        signUp.findViewById<CheckBox>(R.id.cgu_box)!!.isChecked = true
        next()
        val code = stub.lastSmsCode
        type(R.id.sign_up_confirmation_code, if (code == "123456") "654321" else "123456")
        next()
        dialogSays("Le code de vérification est incorrecte")
        type(R.id.sign_up_confirmation_code, code)
        next()
        val validation = AppDriver.current()!!
        assertEquals(SignUpValidationActivity::class.java, validation.javaClass)
        validation.findViewById<View>(R.id.end)!!.performClick()
        assertEquals(HomeActivity::class.java, AppDriver.idle()!!.javaClass)
    }
}
