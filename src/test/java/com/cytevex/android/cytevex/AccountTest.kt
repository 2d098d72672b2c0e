/*
 * Drives the account area end to end under Robolectric, against a backend started fresh for each
 * test. The tests sign in, switch the bottom navigation and the account pager, fill forms, confirm
 * dialogs and check what the screens and alerts show. Private helpers wrap view lookups, page
 * switches and result hand-offs between activities, each followed by AppDriver.idle so queued work
 * and replies settle before any assertion. Results between activities are delivered by hand, and
 * returning to a screen is played by pausing and resuming its controller. The static
 * card-confirmation status must be reset after every test.
 */
package com.cytevex.android.cytevex

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.cytevex.android.cytevex.screen.account.AccountFragment
import com.cytevex.android.cytevex.screen.addfamily.AddFamilyActivity
import com.cytevex.android.cytevex.screen.addpaiementcard.AddCreditCardActivity
import com.cytevex.android.cytevex.screen.appointmentdetails.CardProblemeListActivity
import com.cytevex.android.cytevex.data.model.Order
import com.cytevex.android.cytevex.screen.account.uploadprofilepicture.UploadProfilPictureActivity
import com.cytevex.android.cytevex.screen.creditcardmanagement.CreditCardManagementActivity
import com.cytevex.android.cytevex.screen.home.HomeActivity
import com.cytevex.android.cytevex.screen.starting.StartingActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.stripe.android.Stripe
import com.stripe.android.model.StripeIntent
import com.stripe.android.view.PaymentAuthActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.BiometryFragment
import unnamed.CardManagementFragment
import unnamed.FamilyFragment
import unnamed.ProfileFragment
import unnamed.SettingsFragment
import java.io.File
import java.time.LocalDate

/** J26-J30: the account tabs from Home, profile, biometry, picture, family and payment cards. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own backend. A test that
     * needs its own users or cards adds them before signing in.
     */
    private lateinit var stub: stubserver.StubBackend
    /**
     * A getter rather than a stored value, so it always reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        stub = AppDriver.startBackend()
    }

    @After
    fun tearDown() {
        // Putting the status back to RequiresPaymentMethod keeps a Succeeded set by one test from
        // leaking into the next. The card test relies on this default to get a decline.
        Stripe.confirmedSetupStatus = StripeIntent.Status.RequiresPaymentMethod
        AppDriver.stopBackend()
    }

    /** Signs in, opens the account tab of the bottom navigation and shows tab [tab]. */
    private fun openAccount(tab: Int = 0): Activity {
        // If signIn ends on some other screen, the test falls back on the activity that
        // AppDriver.idle(3000) returns. The !! makes the test fail when there is none.
        val home = AppDriver.signIn(stub).takeIf { it is HomeActivity } ?: AppDriver.idle(3000)!!
        navigate(home, R.id.navigation_compte)
        tab(home, tab)
        return home
    }

    /**
     * Goes from the nav host fragment to its child manager to reach AccountFragment. If the
     * account destination is not shown, first or !! throws.
     */
    private fun account(home: Activity) = (home as androidx.fragment.app.FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.first { it is AccountFragment }

    /**
     * Finds the account's child page of type T and returns its view. requireView throws once that
     * page's view has been destroyed, so read only pages near the current tab.
     */
    private inline fun <reified T : Fragment> page(home: Activity): View =
            account(home).childFragmentManager.fragments.first { it is T }.requireView()

    private fun save(root: View, id: Int) {
        // Save buttons are compound views: id names a container, and the clickable widget inside
        // it is R.id.button. idle then lets the request and its dialog run before the caller
        // asserts.
        root.findViewById<View>(id)!!.findViewById<View>(R.id.button)!!.performClick()
        AppDriver.idle()
    }

    /**
     * DatePickerDialog months start at 0 while LocalDate's start at 1, hence the minus one. For
     * example, 10 May 2015 is set as (2015, 4, 10).
     */
    private fun pickDate(date: LocalDate) {
        (ShadowDialog.getLatestDialog() as DatePickerDialog).updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        AppDriver.pressDialogButton()
    }

    /** Hands [done]'s result back to [caller], as Android does when [done] finishes. */
    private fun returnResult(caller: Activity, done: Activity) {
        // Robolectric does not pass a finished activity's result back by itself. This hands caller
        // the intent that started done, along with done's result code and data, so caller's
        // onActivityResult runs.
        shadowOf(caller).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
        AppDriver.idle()
    }

    /**
     * Works for any TextView, EditText included. It throws if id is not under root.
     */
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id)!!.text.toString()

    /**
     * setText fires the field's text watchers, so checks and button states react as if the user
     * had typed.
     */
    private fun type(root: View, id: Int, value: String) = root.findViewById<EditText>(id)!!.setText(value)

    private fun tab(home: Activity, index: Int) {
        // Setting currentItem switches pages directly, and idle lets the new page attach and load
        // before it is read.
        home.findViewById<ViewPager>(R.id.account_viewpager)!!.currentItem = index
        AppDriver.idle()
    }

    private fun navigate(home: Activity, item: Int) {
        // Setting selectedItemId acts like tapping the item, so the navigation listener swaps
        // destinations.
        home.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = item
        AppDriver.idle()
    }

    private fun resume(screen: Activity) {
        // The controller is the entry whose get() is this very screen. Pausing then resuming runs
        // its onResume work, as when the user comes back from another screen.
        AppDriver.activities.first { it.get() === screen }.pause().resume()
        AppDriver.idle()
    }

    @Test
    fun accountTabsAndLogOut() {
        // The wizard was seen before: after logging out Splash goes on to Starting.
        (app as CytevexConnectApplication).component.sharedPreferencesManager.get().isFirstStart = false
        val home = openAccount()
        val tabs = home.findViewById<TabLayout>(R.id.account_tabs)!!
        // The label order fixes the pager indexes used across this class: 0 profile, 1 biometry, 2
        // payment, 3 settings, 4 relatives.
        assertEquals(listOf("Profil", "Biométrie", "Paiement", "Paramètres", "Proches"),
                (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        home.findViewById<View>(R.id.disconnect)!!.performClick()
        assertTrue(AppDriver.dialogTexts().contains("Souhaitez-vous mettre fin à votre session ?"))
        // Confirming the dialog ends the session.
        AppDriver.pressDialogButton()
        // Splash, with the task cleared, finds no session and goes on to Starting.
        assertTrue(home.isFinishing)
        assertEquals(StartingActivity::class.java, AppDriver.current()!!.javaClass)
    }

    @Test
    fun profileBiometryAndSettingsAreSaved() {
        val home = openAccount()
        // The fields are filled from the patient that the backend serves to the signed-in account.
        val profile = page<ProfileFragment>(home)
        assertEquals("Dupont", text(profile, R.id.last_name))
        assertEquals(AppDriver.EMAIL, text(profile, R.id.email))
        type(profile, R.id.first_name, "Jeanine")
        save(profile, R.id.action_save_profil)
        assertTrue(AppDriver.dialogTexts().contains("Vos informations ont bien été enregistrées."))
        AppDriver.pressDialogButton()

        tab(home, 1)
        val biometry = page<BiometryFragment>(home)
        type(biometry, R.id.weight, "64")
        type(biometry, R.id.tall, "168")
        // Index 7 is checked again after the reload below, which proves the blood group survives a
        // server round trip.
        biometry.findViewById<Spinner>(R.id.blood_group_type)!!.setSelection(7)
        save(biometry, R.id.action_save_biometry)
        assertTrue(AppDriver.dialogTexts().contains("Vos informations ont bien été enregistrées."))
        AppDriver.pressDialogButton()

        val pages = account(home).childFragmentManager.fragments
        // ViewModelProvider(fragment) scopes each model to its own page. Both models are taken now
        // so their observers can be checked once the views are gone.
        val biometryModel = androidx.lifecycle.ViewModelProvider(pages.first { it is BiometryFragment }).get(unnamed.UserViewModel::class.java)
        val profileModel = androidx.lifecycle.ViewModelProvider(pages.first { it is ProfileFragment }).get(unnamed.UserViewModel::class.java)
        // Coming back to the account reloads patients/me: the server kept what was sent.
        tab(home, 2)
        tab(home, 3)
        // A non-empty settings page confirms that tab 3 was reached and its view exists.
        assertTrue(AppDriver.texts(page<SettingsFragment>(home)).isNotEmpty())
        // Two pages away, the profile and biometry views are gone, and their observers with them.
        assertFalse(biometryModel.patientLiveData.hasObservers() || profileModel.patientLiveData.hasObservers()
                || profileModel.profileUpdatedLiveData.hasObservers())
        navigate(home, R.id.navigation_home)
        navigate(home, R.id.navigation_compte)
        // The page is rebuilt after leaving for home, so this name can only have come back from
        // the server, not from the old view's state.
        assertEquals("Jeanine", text(page<ProfileFragment>(home), R.id.first_name))
        tab(home, 1)
        val reloaded = page<BiometryFragment>(home)
        // Weight and height are compared as text, and the blood group as the Spinner's selected
        // index.
        assertEquals(listOf("64", "168", 7), listOf(text(reloaded, R.id.weight), text(reloaded, R.id.tall),
                reloaded.findViewById<Spinner>(R.id.blood_group_type)!!.selectedItemPosition))
    }

    @Test
    fun profileChecksRefuseWrongInput() {
        val home = openAccount()
        val profile = page<ProfileFragment>(home)
        val email = profile.findViewById<EditText>(R.id.email)!!
        // An address with nothing after the @ fails, and the message is shown through
        // EditText.error.
        email.setText("jeanne@")
        save(profile, R.id.action_save_profil)
        assertEquals("Adresse email invalide", email.error.toString())

        email.setText(AppDriver.EMAIL)
        // A two-digit phone number fails, and the error appears in a separate view rather than on
        // the field.
        type(profile, R.id.phone, "12")
        save(profile, R.id.action_save_profil)
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.phone_error)!!.visibility)

        // Emptying the last name disables saving at once, with no click needed.
        type(profile, R.id.last_name, "")
        assertFalse(profile.findViewById<View>(R.id.action_save_profil)!!.findViewById<View>(R.id.button)!!.isEnabled)

        profile.findViewById<View>(R.id.date_of_birth)!!.performClick()
        // A date fifteen years back is under the 16-year minimum. The alert shows, and the field
        // keeps the patient's stored birth date in day/month/year form.
        pickDate(LocalDate.now().minusYears(15))
        assertTrue(AppDriver.dialogTexts().contains("Vous devez avoir au moins 16 ans."))
        assertEquals("02/04/1980", text(profile, R.id.date_of_birth))
    }

    /** Stands in for the gallery app: answers a picked image's file path. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns a one-row cursor whose DATA column is the URI's last segment. lastPathSegment
         * decodes what pickPicture encoded, so the screen resolves the URI to the real file.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
                MatrixCursor(arrayOf(MediaStore.Files.FileColumns.DATA)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** Picks [file] in the gallery of the picture screen and returns the screen. */
    private fun pickPicture(screen: Activity, file: File) {
        // Tapping the gallery action must start an ACTION_PICK intent, which the test reads back
        // from the application shadow.
        screen.findViewById<View>(R.id.action_signature_gallerie)!!.performClick()
        val pick = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, pick.action)
        // Uri.encode also encodes slashes, so the whole path stays one segment. For example,
        // /x/big.jpg becomes %2Fx%2Fbig.jpg.
        val uri = Uri.parse("content://gallery/image/" + Uri.encode(file.absolutePath))
        // Answers RESULT_OK with the content URI as the result data, as a gallery app would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        AppDriver.idle()
    }

    @Test
    fun profilePictureIsUploadedFromTheGallery() {
        Robolectric.setupContentProvider(Gallery::class.java, "gallery")
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = openAccount()
        page<ProfileFragment>(home).findViewById<View>(R.id.action_change_picture)!!.performClick()
        val screen = AppDriver.idle()!!
        assertEquals(UploadProfilPictureActivity::class.java, screen.javaClass)

        // Over 5 MB: its alert, nothing sent.
        val big = File(app.filesDir, "big.jpg").apply { writeBytes(ByteArray(5 * 1024 * 1024 + 1)) }
        pickPicture(screen, big)
        assertTrue(AppDriver.dialogTexts().any { it.contains("trop volumineuse") })
        // Not an image: the server refuses it.
        pickPicture(screen, File(app.filesDir, "note.txt").apply { writeText("pas une image") })
        assertTrue(AppDriver.dialogTexts().contains("L'envoi de votre photo a échoué, veuillez réessayer."))

        val png = File(app.filesDir, "moi.png").apply {
            writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A) + ByteArray(64))
        }
        pickPicture(screen, png)
        // A finishing screen is the success signal: the server accepted this upload.
        assertTrue(screen.isFinishing)
    }

    /** J28 by camera: the screen is recreated while the camera app is open, and the photo is still sent. */
    @Test
    fun profilePictureIsTakenWithTheCamera() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val camera = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Capture"; applicationInfo = ApplicationInfo().apply { packageName = "camera" } }
        }
        // Without a ResolveInfo for ACTION_IMAGE_CAPTURE the package manager finds no camera
        // activity. This entry supplies one.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        val home = openAccount()
        // Back leaves the account: its first profile page is destroyed while Home lives on.
        home.onBackPressed()
        AppDriver.idle()
        navigate(home, R.id.navigation_compte)
        page<ProfileFragment>(home).findViewById<View>(R.id.action_change_picture)!!.performClick()
        // The cast fails the test if tapping opened any other screen.
        val screen = AppDriver.idle() as UploadProfilPictureActivity
        screen.findViewById<View>(R.id.action_signature_take_picture)!!.performClick()
        val capture = shadowOf(app).nextStartedActivity
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // recreate destroys and rebuilds the screen, as Android may while the camera app is in
        // front. The photo is written to the old instance's currentPhotoPath, so the new instance
        // must find that same path for the upload to succeed.
        val again = AppDriver.activities.first { it.get() === screen }.recreate().get()
        // The camera app writes the photo to the file it was given, then answers OK.
        File(screen.currentPhotoPath).writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte()) + ByteArray(64))
        // No result data is passed, so the photo exists only in the file.
        shadowOf(again).receiveResult(capture, Activity.RESULT_OK, null)
        AppDriver.idle()
        assertTrue(again.isFinishing)

        // Back on the account, the patient reloaded with its picture is bound by the profile page shown.
        resume(home)
        assertEquals("Dupont", text(page<ProfileFragment>(home), R.id.last_name))
    }

    @Test
    fun relativeIsAddedThenEdited() {
        // Opens on tab 4, the relatives page.
        val home = openAccount(4)
        page<FamilyFragment>(home).findViewById<View>(R.id.action_add_bfamily)!!.performClick()
        val add = AppDriver.idle()!!
        assertEquals(AddFamilyActivity::class.java, add.javaClass)
        val form = add.window.decorView
        type(form, R.id.last_name, "Dupont")
        type(form, R.id.first_name, "Léo")
        // Save waits for a birth date.
        assertFalse(add.findViewById<View>(R.id.action_save)!!.findViewById<View>(R.id.button)!!.isEnabled)
        add.findViewById<View>(R.id.date_of_birth)!!.performClick()
        // The list later shows this date as 10/05/2015.
        pickDate(LocalDate.of(2015, 5, 10))
        // An email another patient uses: its alert, the screen stays.
        type(form, R.id.email, AppDriver.EMAIL)
        save(form, R.id.action_save)
        assertTrue(AppDriver.dialogTexts().contains("Cet email est déjà utilisé"))
        AppDriver.pressDialogButton()
        // With the email cleared, the relative is saved without one.
        type(form, R.id.email, "")
        save(form, R.id.action_save)
        assertTrue(add.isFinishing)

        // The add screen ran on top of Home, so resuming Home reloads the relatives list.
        resume(home)
        val list = page<FamilyFragment>(home).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.my_family_list)!!
        // The row shows the first name before the last name, and the birth date as day/month/year.
        assertEquals(listOf("Léo Dupont", "10/05/2015"), AppDriver.texts(list))
        list.getChildAt(0).performClick()
        // Tapping the row opens a screen prefilled with the relative's data for editing.
        val edit = AppDriver.idle()!!
        assertEquals("Léo", text(edit.window.decorView, R.id.first_name))
        type(edit.window.decorView, R.id.first_name, "Léon")
        save(edit.window.decorView, R.id.action_save)
        assertTrue(edit.isFinishing)
        resume(home)
        // The same RecyclerView instance is read again, so the page kept its view across both
        // resumes.
        assertEquals("Léon Dupont", AppDriver.texts(list).first())
    }

    /** Adds a card from [caller] through AddCreditCardActivity and the Stripe stand-in. */
    private fun addCard(caller: Activity, addButton: View, number: String) {
        addButton.performClick()
        val add = AppDriver.idle()!!
        assertEquals(AddCreditCardActivity::class.java, add.javaClass)
        val form = add.window.decorView
        type(form, R.id.card_number, number)
        type(form, R.id.card_expiry_month, "12")
        // An expiry three years ahead keeps the card unexpired whatever day the test runs.
        type(form, R.id.card_expiry_year, (LocalDate.now().year + 3).toString())
        type(form, R.id.card_cvc, "123")
        save(form, R.id.action_add_card)
        // Saving moves on to the payment authentication screen, which is now the current activity.
        val auth = AppDriver.current()!!
        assertEquals(PaymentAuthActivity::class.java, auth.javaClass)
        // Submitting ends that screen with a result, which returnResult passes back to the add
        // screen.
        auth.findViewById<View>(PaymentAuthActivity.BUTTON_SUBMIT_ID)!!.performClick()
        returnResult(add, auth)
        // The add screen finishes only when the card was saved. After a decline it stays open with
        // its alert, and caller gets nothing.
        if (add.isFinishing) returnResult(caller, add)
    }

    @Test
    fun cardsAreAddedListedAndDeleted() {
        val home = openAccount(2)
        val cards = page<CardManagementFragment>(home)
        // No card yet, so the empty-state text is visible.
        assertEquals(View.VISIBLE, cards.findViewById<View>(R.id.no_card_text)!!.visibility)
        // Declined unless this test's own call sets the outcome: its alert, nothing saved.
        addCard(home, cards.findViewById(R.id.add_card_button)!!, "4000000000000002")
        assertTrue(AppDriver.dialogTexts().contains("Votre carte a été refusée par votre banque."))
        AppDriver.pressDialogButton()
        // The add screen is still open after the decline, and finishing it returns to Home's card
        // page.
        AppDriver.current()!!.finish()

        // From here on, setup confirmations succeed until tearDown resets the status.
        Stripe.confirmedSetupStatus = StripeIntent.Status.Succeeded
        addCard(home, cards.findViewById(R.id.add_card_button)!!, "4242424242424242")
        val list = cards.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.cards_layout)!!
        // Only the last four digits are shown, behind a **** mask.
        assertEquals("**** 4242", AppDriver.texts(list).first())
        list.getChildAt(0).findViewById<View>(R.id.deleteCard)!!.performClick()
        // Confirming removes the only card, which brings the empty-state text back.
        AppDriver.pressDialogButton()
        assertEquals(View.VISIBLE, cards.findViewById<View>(R.id.no_card_text)!!.visibility)
        // Two pages away the card page's view is gone, and its observers with it.
        val model = androidx.lifecycle.ViewModelProvider(account(home).childFragmentManager.fragments
                .first { it is CardManagementFragment }).get(unnamed.UserViewModel::class.java)
        // Tabs 3 then 4 put the pager two pages away from the card page, so its view and observers
        // should be released.
        tab(home, 3)
        tab(home, 4)
        assertFalse(model.deletedCardIndexLiveData.hasObservers())
    }

    @Test
    fun expiredFirstCardIsNotShownChosen() {
        // This patient is added before signing in, so the backend serves it with the two cards
        // below. The expired card is listed first.
        val me = stub.addUser(AppDriver.EMAIL, AppDriver.PASSWORD, "Jeanne", "Dupont", "+33612345678", "1980-04-02")
        stub.addCard(me, "visa", "1881", 12, LocalDate.now().year - 1)
        stub.addCard(me, "visa", "4242", 12, LocalDate.now().year + 3)
        AppDriver.signIn(stub)
        // The screen receives an unpaid order through its intent extra.
        val pay = AppDriver.launch(CardProblemeListActivity::class.java, Intent(app, CardProblemeListActivity::class.java)
                .putExtra(CardProblemeListActivity.PAIMENT_INTENT_KEY, Order("ord-1", null, "unpaid", null, 2500, 0, null)))
        AppDriver.idle()
        val list = pay.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.card_list)!!
        // Row 1 is the valid card. After it is chosen, the expired row 0 must not also show as
        // selected.
        list.getChildAt(1).findViewById<View>(R.id.container)!!.performClick()
        // Only the card chosen shows as chosen.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE),
                (0..1).map { list.getChildAt(it).findViewById<View>(R.id.selected_backgound)!!.visibility })
    }

    @Test
    fun cardScreenSelectsAndReportsErrors() {
        AppDriver.signIn(stub)
        // Launched on its own, so addCard returns its results to this screen rather than to Home.
        val screen = AppDriver.launch(CreditCardManagementActivity::class.java)
        AppDriver.idle()
        // Set before adding, so this card is saved.
        Stripe.confirmedSetupStatus = StripeIntent.Status.Succeeded
        addCard(screen, screen.findViewById(R.id.add_card_button)!!, "5555555555554444")
        // A card that expired in an earlier year shows as expired.
        val secret = stub.lastSetupIntentSecret(AppDriver.EMAIL)
        // Two more cards are attached on the server to the last setup intent: one whose expiry
        // year is last year, and one whose expiry year is next year.
        stub.attachCardToSetupIntent(secret, "visa", "1881", 12, LocalDate.now().year - 1)
        stub.attachCardToSetupIntent(secret, "visa", "0005", 1, LocalDate.now().year + 1)
        // A new screen instance loads the list afresh, with all three cards.
        val again = AppDriver.launch(CreditCardManagementActivity::class.java)
        AppDriver.idle()
        val list = again.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.cards_layout)!!
        // Only the masked numbers and the Expirée label are kept. The order is the first card, the
        // expired card followed by its label, then the other attached card.
        assertEquals(listOf("**** 4444", "**** 1881", "Expirée", "**** 0005"),
                AppDriver.texts(list).filter { it.startsWith("*") || it == "Expirée" })

        // A second screen deletes the expired card; deleting it here too fails on the server and
        // the alert tells what failed.
        val other = AppDriver.launch(CreditCardManagementActivity::class.java)
        AppDriver.idle()
        // Row 1 is the expired card in both lists.
        other.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.cards_layout)!!.getChildAt(1)
                .findViewById<View>(R.id.deleteCard)!!.performClick()
        AppDriver.pressDialogButton()
        // The older list still shows the card that the other screen removed, so this delete
        // targets a card already gone.
        list.getChildAt(1).findViewById<View>(R.id.deleteCard)!!.performClick()
        AppDriver.pressDialogButton()
        assertTrue(AppDriver.dialogTexts().contains("La suppression de votre carte a échoué, veuillez réessayer."))
        AppDriver.pressDialogButton()

        // Choosing another card ends the screen with 100.
        list.getChildAt(2).findViewById<View>(R.id.container)!!.performClick()
        AppDriver.idle()
        // The code is read through the shadow, because the screen set it before finishing.
        assertEquals(100, shadowOf(again).resultCode)
        assertTrue(again.isFinishing)
    }
}
