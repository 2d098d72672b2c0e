/*
 * Runs the teleconsultation journeys against the stub backend and a simulated video cloud:
 * reaching the call from an appointment's details, paying before it, sharing files and chatting
 * while connected, and ending it. The practitioner is played through VideoCloud participants and
 * stub chat calls, so what the app sends is read back from them and what it should react to is
 * pushed through them. Most waits go through until, which repeats short idle passes while uploads,
 * chat and the room answer on other threads. The last tests call adapters and the video SDK
 * directly, with no screen.
 */
package com.cytevex.android.cytevex

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.android.cytevex.data.chat.PusherWebSocket
import com.cytevex.android.cytevex.data.model.EncounterResponse
import com.cytevex.android.cytevex.screen.appointmentdetails.AppointmentDetailsActivity
import com.cytevex.android.cytevex.screen.chat.ChatActivity
import com.cytevex.android.cytevex.screen.encounter.EncounterVideoActivity
import com.cytevex.android.cytevex.screen.encounterpayment.EncounterPaymentActivity
import com.cytevex.android.cytevex.screen.endconsultation.EndConsultationActivity
import com.cytevex.android.cytevex.screen.common.PreviewDialogFragment
import com.cytevex.android.cytevex.screen.home.HomeFragment
import com.cytevex.android.sdkplatform.CytevexPlatformSdk
import com.cytevex.android.sdkplatform.EnumEncounterUserType
import com.cytevex.android.sdkplatform.JWTUtils
import com.cytevex.android.sdkplatform.data.ProviderFactory
import com.cytevex.android.sdkplatform.logic.ApiSecret
import com.cytevex.android.sdkplatform.logic.EncounterListener
import com.cytevex.android.sdkplatform.logic.HttpSessionCallback
import com.cytevex.android.sdkplatform.logic.error.SessionError
import com.cytevex.android.sdkplatform.logic.error.SessionErrorManager
import com.cytevex.android.sdkplatform.logic.state.JoiningState
import com.cytevex.android.sdkplatform.logic.state.TerminateState
import com.cytevex.android.sdkplatform.view.VideoSessionView
import com.cytevex.connect.pro.screen.encounterpatientprofil.EncounterFilesActivity
import com.stripe.android.view.PaymentAuthActivity
import com.twilio.video.RemoteParticipant
import com.twilio.video.VideoCloud
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody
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
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import retrofit2.Response
import stubserver.StubBackend
import java.io.File
import java.lang.reflect.Proxy
import java.net.UnknownHostException
import java.util.Date

/** J20-J25: join, pay, files, chat, the video SDK, end and incoming-call screens. */
@RunWith(RobolectricTestRunner::class)
class ConsultationTest {
    private lateinit var stub: StubBackend
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The two permissions the join flow asks for; granting both lets a free product go straight to
     * the video.
     */
    private val avPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    @Before
    fun setUp() {
        stub = AppDriver.startBackend()
        VideoCloud.reset()
    }

    @After
    fun tearDown() {
        // Closes the chat socket that the chat tests open, before the stub stops.
        PusherWebSocket.disconnect()
        AppDriver.stopBackend()
    }

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id)!!.performClick()
    /**
     * Clicks the inner R.id.button of a loader-style button, where the click listener sits.
     */
    private fun clickLoader(a: Activity, id: Int) = a.findViewById<View>(id)!!.findViewById<View>(R.id.button)!!.performClick()

    /** Lets the app run (network included) until [cond] holds, at most about 15 s. */
    private fun until(what: String, cond: () -> Boolean) {
        // Up to 50 passes of idle(100, 300), each quiet after 100 ms and capped at 300 ms, so
        // about 15 s at most. The final assert names [what] when the condition never held.
        repeat(50) { if (cond()) return; AppDriver.idle(100, 300) }
        assertTrue(what, cond())
    }

    private fun <T : Activity> screen(cls: Class<T>): T {
        // idle returns the top screen on each pass; the cast then takes current(), which is that
        // same activity.
        until("on " + cls.simpleName) { cls.isInstance(AppDriver.idle()) }
        return cls.cast(AppDriver.current())!!
    }

    /**
     * 0 when the list has no adapter yet.
     */
    private fun count(list: RecyclerView) = list.adapter?.itemCount ?: 0

    /** Lays [list] out on a phone-sized screen, so its rows exist. */
    private fun laidOut(list: RecyclerView): RecyclerView {
        // RecyclerView only creates child views when measured and laid out. An exact 1080x1920
        // pixel size leaves room for every row that the checks below read.
        list.requestLayout()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /** Signs in, books [product] of Dr Martin in 5 minutes and opens it from Home's list. */
    private fun openDetails(product: String): Pair<AppointmentDetailsActivity, String> {
        val home = AppDriver.signIn(stub)
        // Booked after sign-in, five minutes (300 000 ms) ahead.
        val appt = stub.bookAppointment(stub.userId(AppDriver.EMAIL), "prac-martin", product, Date(System.currentTimeMillis() + 300_000))
        // The practitioner's confirmation push reloads Home.
        app.sendBroadcast(Intent(HomeFragment.reloadAction))
        val list = home.findViewById<RecyclerView>(R.id.day_appointment_list)!!
        until("appointment on Home") { laidOut(list).childCount == 1 }
        list.getChildAt(0)!!.performClick()
        // Also returns the appointment id, which later tests use for stub files and chat.
        return screen(AppointmentDetailsActivity::class.java) to appt
    }

    /** The free follow-up of Dr Martin joined with camera and microphone granted. */
    private fun joinFree(): Pair<EncounterVideoActivity, String> {
        // Granted before the details open, so the join goes straight on without the permission
        // dialog.
        shadowOf(app).grantPermissions(*avPermissions)
        val (details, appt) = openDetails("prod-martin-suivi")
        clickLoader(details, R.id.action_go_to_teleconsultation)
        return screen(EncounterVideoActivity::class.java) to appt
    }

    /** The practitioner comes in the video room with audio, video and data tracks. */
    private fun practitionerJoins(video: EncounterVideoActivity): RemoteParticipant {
        // The encounter the app joined, taken from the video screen's intent; its room is named
        // "room-" plus its id.
        val encounter = video.intent.getParcelableExtra<EncounterResponse>(EncounterVideoActivity.KEY_FOR_ENCOUNTER_INIT_DATA)!!
        val p = VideoCloud.connectParticipant("room-" + encounter.id, "practitioner")
        VideoCloud.publishAudioTrack(p); VideoCloud.publishVideoTrack(p); VideoCloud.publishDataTrack(p)
        // A longer quiet window, so the app has handled the new participant and its tracks before
        // the caller asserts.
        AppDriver.idle(1500)
        return p
    }

    /** Hands the result [child] finished with to [caller], as Android does. */
    private fun returnResult(caller: Activity, child: Activity) =
            shadowOf(caller).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)

    @Test
    fun joinConsultationFromDetailsToEndScreen() {
        // No permissions are granted here, so joining first shows the app's own permission dialog.
        val (details, _) = openDetails("prod-martin-suivi")
        clickLoader(details, R.id.action_go_to_teleconsultation)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.permissionNext)!!.performClick()
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).nextStartedActivity.action)
        // The system prompt is refused: the settings dialog; then granted: the free product joins.
        details.onRequestPermissionsResult(102, avPermissions, intArrayOf(-1, -1))
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.permission_settings) != null)
        ShadowDialog.getLatestDialog().dismiss()
        // Granted before the second result, for any check of the real permission state.
        shadowOf(app).grantPermissions(*avPermissions)
        details.onRequestPermissionsResult(102, avPermissions, intArrayOf(0, 0))
        val video = screen(EncounterVideoActivity::class.java)
        val status = video.findViewById<TextView>(R.id.encounter_status)!!
        until("connected") { status.text.toString() == "En attente de votre praticien…" }

        val p = practitionerJoins(video)
        // The waiting message is hidden once the practitioner is in the room.
        assertEquals(View.GONE, status.visibility)
        // The network drops briefly and the room reconnects with the practitioner still there: the microphone stays on.
        val sessionView = video.findViewById<VideoSessionView>(R.id.video_session_view)!!
        val room = VideoCloud.connectedRooms("room-" + video.intent.getParcelableExtra<EncounterResponse>(EncounterVideoActivity.KEY_FOR_ENCOUNTER_INIT_DATA)!!.id).single()
        // Calls the room listener directly, as the SDK does after a reconnection. single()
        // requires exactly one connection to this encounter's room.
        sessionView.roomListener.onReconnected(room)
        assertTrue(room.localParticipant!!.localAudioTracks.single().isEnabled)
        // Only a practitioner may start the video.
        CytevexPlatformSdk.INSTANCE.startEncounterVideo()
        AppDriver.idle()
        assertEquals("Seul votre praticien peut lancer la vidéo", ShadowToast.getTextOfLatestToast())

        click(video, R.id.action_hang_up)
        // The hang-up asks for confirmation, and the positive button ends the call.
        AppDriver.pressDialogButton()
        val end = screen(EndConsultationActivity::class.java)
        // The end is announced to the practitioner over the data track.
        assertTrue(VideoCloud.messagesReceivedBy(p).any { it.contains("#PRACTITIONER_TERMINATED") })
        // The call gives the audio mode and focus back.
        assertEquals(AudioManager.MODE_NORMAL, sessionView.audioManager.mode)
        assertTrue(shadowOf(sessionView.audioManager).lastAbandonedAudioFocusRequest != null)
        // The server records the encounter as terminated, and the details screen that started the
        // call is finished too.
        assertEquals("terminated", stub.encounterState(video.intent.getParcelableExtra<EncounterResponse>(EncounterVideoActivity.KEY_FOR_ENCOUNTER_INIT_DATA)!!.id))
        assertTrue(details.isFinishing)
        click(end, R.id.end)
        assertTrue(end.isFinishing)
    }

    @Test
    fun payConsultationBeforeTheVideo() {
        shadowOf(app).grantPermissions(*avPermissions)
        val (details, _) = openDetails("prod-martin-tc")
        clickLoader(details, R.id.action_go_to_teleconsultation)
        val pay = screen(EncounterPaymentActivity::class.java)
        // Price text with two spaces before the euro sign, as the screen formats it.
        assertEquals("25.00  €", pay.findViewById<TextView>(R.id.encounter_price)!!.text.toString())
        // No saved card: nothing is picked.
        clickLoader(pay, R.id.action_pay)
        assertTrue(AppDriver.dialogTexts().contains("Vous devez sélectionner une carte de paiement valide"))
        ShadowDialog.getLatestDialog().dismiss()

        // A card is added in the add-card screen; back here the list reloads and picks it.
        stub.addCard(stub.userId(AppDriver.EMAIL), "visa", "4242", 12, 2040)
        click(pay, R.id.add_card_button)
        // The add-card screen is never run; its intent is taken and answered with RESULT_OK and an
        // empty intent.
        val addCard = shadowOf(app).nextStartedActivity
        shadowOf(pay).receiveResult(addCard, Activity.RESULT_OK, Intent())
        until("card listed") { count(pay.findViewById(R.id.card_list)!!) == 1 }
        // The bank asks for authentication; approved, the stand-in still leaves it unpaid.
        clickLoader(pay, R.id.action_pay)
        val auth = screen(PaymentAuthActivity::class.java)
        auth.findViewById<View>(PaymentAuthActivity.BUTTON_SUBMIT_ID)!!.performClick()
        // The bank screen's submit sets its result, which is handed back to the payment screen as
        // Android would.
        returnResult(pay, auth)
        until("payment refused") { AppDriver.dialogTexts().contains(pay.getString(R.string.paiment_generic_error)) }
        ShadowDialog.getLatestDialog().dismiss()

        // With payments succeeding, pay opens the video and finishes the payment screen.
        stub.setPaymentsSucceed(true)
        clickLoader(pay, R.id.action_pay)
        screen(EncounterVideoActivity::class.java)
        assertTrue(pay.isFinishing)
    }

    @Test
    fun shareFilesDuringConsultation() {
        val (video, appt) = joinFree()
        // Added before the practitioner joins, so the first list load already holds it.
        stub.addPractitionerFile(appt, "ordonnance.png", png())
        val p = practitionerJoins(video)
        click(video, R.id.action_files)
        val files = screen(EncounterFilesActivity::class.java)
        val list = files.findViewById<RecyclerView>(R.id.pictureList)!!
        until("practitioner's file listed") { count(list) == 1 }

        // The camera was turned off for the app in the settings: asked again and refused, nothing is picked.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        click(files, R.id.upload_button)
        // 100 is the request code passed back to the files screen; -1 marks the camera as refused.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).nextStartedActivity.action)
        files.onRequestPermissionsResult(100, arrayOf(Manifest.permission.CAMERA), intArrayOf(-1))
        assertEquals("L'accès à l'appareil photo est utile si vous désirez prendre une photo d'un document", ShadowToast.getTextOfLatestToast())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        // On a device with a gallery, the picked picture is uploaded and announced in the call.
        val gallery = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "Pick" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery)
        // With a camera app too, the chooser also offers a photo, written to the app's temporary file.
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Capture" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        click(files, R.id.upload_button)
        // This first chooser only checks the offer: a camera capture with an EXTRA_OUTPUT target.
        // It is left unanswered, and pick starts a new one.
        val offered = shadowOf(app).nextStartedActivity.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.map { it as Intent }
        assertTrue(offered.any { it.action == MediaStore.ACTION_IMAGE_CAPTURE && it.hasExtra(MediaStore.EXTRA_OUTPUT) })
        // Each pick taps upload again and answers the chooser that tap started with [file]'s URI.
        fun pick(file: File) {
            click(files, R.id.upload_button)
            shadowOf(files).receiveResult(shadowOf(app).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        pick(File(files.cacheDir, "photo.png").apply { writeBytes(png()) })
        // The server answers before the list's 500 ms delay has passed: the clock is held still meanwhile.
        repeat(500) { if (VideoCloud.messagesReceivedBy(p).none { it.contains("#UPLOADED_FILE") }) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        AppDriver.idle()
        until("picture uploaded and announced") { VideoCloud.messagesReceivedBy(p).any { it.contains("#UPLOADED_FILE") } }
        // Two rows: the practitioner's file and the uploaded photo.
        assertEquals(2, count(list))
        // The practitioner's file is kept and no upload is left showing as running.
        laidOut(list)
        assertTrue((0 until list.childCount).none { list.getChildAt(it).findViewById<View>(R.id.upload_progress)!!.visibility == View.VISIBLE })

        // The practitioner shares a file during the call: the list reloads.
        stub.addPractitionerFile(appt, "compte-rendu.png", png())
        // The practitioner's data message alone makes the list reload and pick up the new file.
        VideoCloud.sendMessage(p, "{\"type\":\"#UPLOADED_FILE\"}")
        until("list reloaded") { count(list) == 3 }
        // A tap previews a file; the patient's own picture is the one with a delete button.
        laidOut(list)
        // single() requires exactly one row with a visible delete button, which is the patient's
        // picture.
        val own = (0 until list.childCount).map { list.getChildAt(it) }
                .single { it.findViewById<View>(R.id.action_delete_picture)!!.visibility == View.VISIBLE }
        own.performClick()
        AppDriver.idle()
        (files.supportFragmentManager.fragments.single { it is PreviewDialogFragment } as PreviewDialogFragment).dismiss()
        own.findViewById<View>(R.id.action_delete_picture)!!.performClick()
        // The delete button only opens the confirmation dialog; its action_delete sends the
        // deletion.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_delete)!!.performClick()
        until("picture deleted") { count(list) == 2 }
        // A picture with an upper-case extension goes up as a picture, made smaller first.
        pick(File(files.cacheDir, "IMG_0001.PNG").apply { writeBytes(png()) })
        until("second picture announced") { VideoCloud.messagesReceivedBy(p).count { it.contains("#UPLOADED_FILE") } == 2 }
        // The compressed copy takes the base name, _compressed and a .jpg extension.
        assertTrue(File(files.cacheDir, "IMG_0001_compressed.jpg").exists())
        // The practitioner ends the consultation: this screen closes.
        VideoCloud.sendMessage(p, "{\"type\":\"#PRACTITIONER_TERMINATED\"}")
        screen(EndConsultationActivity::class.java)
        // The files screen closes once the end screen has opened.
        assertTrue(files.isFinishing)
    }

    private fun png(): ByteArray {
        // A blank 4x4 bitmap encoded as PNG, small enough for fast uploads and still read as a
        // picture.
        val out = java.io.ByteArrayOutputStream()
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    @Test
    fun chatWithPractitioner() {
        val (video, appt) = joinFree()
        click(video, R.id.action_chat)
        val chat = screen(ChatActivity::class.java)
        val input = chat.findViewById<EditText>(R.id.message)!!
        val send = chat.findViewById<TextView>(R.id.send_message)!!
        // Nobody on the other side: sending is off and says so.
        assertTrue(!send.isEnabled)
        input.setText("Bonjour docteur")
        // performClick runs the listener even on a disabled view, so the toast shows and the
        // message is not delivered.
        send.performClick()
        assertEquals("pa ni moun", ShadowToast.getTextOfLatestToast())

        stub.joinChatAsPractitioner(appt, "Dr Martin")
        until("practitioner on the chat") { send.isEnabled }
        assertEquals(View.GONE, chat.findViewById<View>(R.id.remote_status)!!.visibility)
        // Sends the text still in the input, now with the practitioner present.
        send.performClick()
        stub.sendChatAsPractitioner(appt, "Bonjour, je vous écoute")
        val list = chat.findViewById<RecyclerView>(R.id.message_list)!!
        until("answer shown") { count(list) == 2 }
        // Only the second send reached the server; the attempt made while alone was not stored.
        assertEquals(listOf("Bonjour docteur"), stub.chatMessages(appt, "patient"))

        stub.leaveChatAsPractitioner(appt)
        until("practitioner left") { !send.isEnabled }
        // He comes back while the chat is in the background: back on it, the chat is open again.
        val controller = AppDriver.activities.single { it.get() === chat }
        controller.pause()
        stub.joinChatAsPractitioner(appt, "Dr Martin")
        // While the chat is paused, the socket's presence flag is awaited instead of the hidden
        // screen.
        until("practitioner back") { PusherWebSocket.remoteUserIsPresentForChat }
        // On resume, the screen must reread presence from the socket, enabling send and hiding the
        // status.
        controller.resume()
        assertTrue(send.isEnabled)
        assertEquals(View.GONE, chat.findViewById<View>(R.id.remote_status)!!.visibility)
    }

    @Test
    fun chatBubbleRulesOnRecycledHolder() {
        val parent = RelativeLayout(app)
        val adapter = unnamed.ChatMessageAdapter(app)
        adapter.replaceMessages(arrayListOf(unnamed.ChatMessage(1, "10:00", "envoyé"), unnamed.ChatMessage(2, "10:01", "reçu")))
        // One holder bound to position 0, then position 1, stands for a recycled row.
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        // The received bubble keeps no end (right) rule from the sent one it was bound to before.
        val rules = (holder.itemView.findViewById<View>(R.id.rootLayout)!!.layoutParams as RelativeLayout.LayoutParams)
                .getRules(View.LAYOUT_DIRECTION_LTR)
        // The sum is 0 only when neither an end nor a right rule is left; getRules with LTR
        // resolves start and end to left and right.
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_END] + rules[RelativeLayout.ALIGN_PARENT_RIGHT])
        assertTrue(rules[RelativeLayout.ALIGN_PARENT_START] + rules[RelativeLayout.ALIGN_PARENT_LEFT] != 0)
    }

    @Test
    fun uploadRowRecycledFromFinishedFile() {
        val selected = mutableListOf<Any>()
        val adapter = unnamed.UploadPictureAdapter(app, object : unnamed.FileListener {
            override fun onFileSelected(file: com.cytevex.android.cytevex.data.model.CytevexFiles) { selected.add(file) }
            override fun onFileDelete(file: com.cytevex.android.cytevex.data.model.CytevexFiles, position: Int, count: Int) {}
        })
        // A finished or uploading file of type "other" with no local file; the last argument marks
        // it as uploading.
        fun file(name: String, uploading: Boolean) = com.cytevex.android.cytevex.data.model.CytevexFiles(
                com.cytevex.android.cytevex.data.http.response.ShareFileResponse(name, name, name, "other", null, null), null, "", uploading)
        // Row 0 is finished, and row 1 is still uploading.
        adapter.replaceFiles(listOf(file("fini", false), file("en cours", true)))
        val holder = adapter.onCreateViewHolder(RelativeLayout(app), 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        // A tap on the row of a file still uploading reports nothing, not the file shown before.
        holder.itemView.performClick()
        assertEquals(emptyList<Any>(), selected)
    }

    @Test
    fun videoSdkErrorsAndRules() {
        val m = SessionErrorManager.INSTANCE
        // An HttpException with status [code] and an empty body.
        fun http(code: Int) = HttpException(Response.error<Any>(code, ResponseBody.create(null, "")))
        // Expected mapping: 409 and 400 mean already closed, 401 and 403 credentials, 500 server,
        // 504 connection, and any other code such as 418 unknown. A host lookup failure is a
        // network error, and any other exception is unknown.
        assertEquals(SessionError.SESSION_ALREADY_CLOSED, m.parseError(http(409)))
        assertEquals(SessionError.SESSION_ALREADY_CLOSED, m.parseError(http(400)))
        assertEquals(SessionError.CREDENTIAL_ERROR, m.parseError(http(401)))
        assertEquals(SessionError.CREDENTIAL_ERROR, m.parseError(http(403)))
        assertEquals(SessionError.SERVER_ERROR, m.parseError(http(500)))
        assertEquals(SessionError.CONNECTION_ERROR, m.parseError(http(504)))
        assertEquals(SessionError.UNKNOWN, m.parseError(http(418)))
        assertEquals(SessionError.NETWORK_ERROR, m.parseError(UnknownHostException()))
        assertEquals(SessionError.UNKNOWN, m.parseError(IllegalStateException()))

        // A blank key, then a blank token, is refused before any call.
        val errors = mutableListOf<SessionError>()
        // A dynamic proxy implements the listener, records each onError argument and returns null
        // for every call.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EncounterListener::class.java)) { _, method, args ->
            if (method.name == "onError") errors.add(args[0] as SessionError); null
        } as EncounterListener
        // Wired headphones (an output only) are plugged in: the speakerphone stays off.
        shadowOf(app.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                .addOutputDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADPHONES).build(), false)
        val view = VideoSessionView(app, Robolectric.buildAttributeSet().build())
        assertTrue(!view.audioManager.isSpeakerphoneOn)
        // A key made of a single space, with a three-part token.
        CytevexPlatformSdk.init(ApiSecret(" ", "a.b.c"), "enc", listener, view)
        // A non-blank key with an empty token.
        CytevexPlatformSdk.init(ApiSecret("patient-app-key-test", ""), "enc", listener, view)
        // The two errors arrive in call order.
        assertEquals(listOf(SessionError.API_KEY_ERROR, SessionError.TOKEN_ERROR), errors)

        // A finished request state frees its subscriptions.
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HttpSessionCallback::class.java)) { _, _, _ -> null } as HttpSessionCallback
        val state = JoiningState(ProviderFactory().httpProvider, "enc", callback, CompositeDisposable())
        // Clearing the state must dispose the CompositeDisposable it was built with.
        state.clearMemory()
        assertTrue(state.compositeDisposable.isDisposed)

        // A token without the type claim is a patient's; one that does not decode gives no type, without a crash.
        val payload = java.util.Base64.getUrlEncoder().encodeToString("{\"sub\":\"u1\"}".toByteArray())
        assertEquals(EnumEncounterUserType.PATIENT, JWTUtils.decoded("h.$payload.s"))
        // "%%%" is not valid Base64, and "jeton" has no dots; both must give NONE instead of
        // throwing.
        assertEquals(EnumEncounterUserType.NONE, JWTUtils.decoded("a.%%%.c"))
        assertEquals(EnumEncounterUserType.NONE, JWTUtils.decoded("jeton"))

        // The server refuses to terminate an encounter it does not know: reported as a failure.
        val answers = mutableListOf<String>()
        // Records the name of each callback method the state calls.
        val terminateCallback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HttpSessionCallback::class.java)) { _, method, _ ->
            answers.add(method.name); null
        } as HttpSessionCallback
        // "enc" is an encounter the stub does not know, so the terminate request is refused.
        TerminateState(ProviderFactory().httpProvider, "enc", terminateCallback, CompositeDisposable()).process()
        until("terminate answered") { answers.isNotEmpty() }
        // Exactly one callback, the failure.
        assertEquals(listOf("onTerminateFailed"), answers)
    }
}
