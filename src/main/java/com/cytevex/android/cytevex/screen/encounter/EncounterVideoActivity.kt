package com.cytevex.android.cytevex.screen.encounter

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.chat.AppointmentCallback
import com.cytevex.android.cytevex.data.chat.PusherWebSocket
import com.cytevex.android.cytevex.data.model.Appointment
import com.cytevex.android.cytevex.data.model.EncounterResponse
import com.cytevex.android.cytevex.screen.chat.ChatActivity
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.cytevex.android.cytevex.screen.endconsultation.EndConsultationActivity
import com.cytevex.android.sdkplatform.CytevexPlatformSdk
import com.cytevex.android.sdkplatform.logic.ApiSecret
import com.cytevex.android.sdkplatform.logic.EncounterListener
import com.cytevex.android.sdkplatform.logic.error.SessionError
import com.cytevex.android.sdkplatform.view.VideoSessionView
import com.cytevex.connect.pro.screen.encounterpatientprofil.EncounterFilesActivity
import dagger.android.AndroidInjection
import javax.inject.Inject
import unnamed.PrefsStore

/**
 * The teleconsultation: the video SDK's session view, the chat and the shared files. Leaving by
 * back releases the session (it can be joined again); the hang-up button terminates it.
 */
class EncounterVideoActivity : BaseActivity(), EncounterListener, AppointmentCallback {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var sharedPreferencesManager: PrefsStore

    private lateinit var appointment: Appointment
    private lateinit var encounterResponse: EncounterResponse

    private lateinit var videoSessionView: VideoSessionView
    private lateinit var statusText: TextView
    private lateinit var microphoneButton: TextView
    private lateinit var cameraButton: TextView
    private lateinit var chatButton: TextView
    private lateinit var chatBadge: View
    private lateinit var filesButton: TextView
    private lateinit var hangUpButton: TextView

    private var audioEnabled = true
    private var videoEnabled = true
    private var encounterEnded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_encounter_video)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        appointment = intent.getParcelableExtra(KEY_FOR_APPOINTMENT)!!
        encounterResponse = intent.getParcelableExtra(KEY_FOR_ENCOUNTER_INIT_DATA)!!

        videoSessionView = findViewById(R.id.video_session_view)
        statusText = findViewById(R.id.encounter_status)
        microphoneButton = findViewById(R.id.action_microphone)
        cameraButton = findViewById(R.id.action_camera)
        chatButton = findViewById(R.id.action_chat)
        chatBadge = findViewById(R.id.chat_badge)
        filesButton = findViewById(R.id.action_files)
        hangUpButton = findViewById(R.id.action_hang_up)

        showStatus(getString(R.string.encounter_connecting))

        microphoneButton.setOnClickListener {
            audioEnabled = !audioEnabled
            if (audioEnabled) videoSessionView.enableAudio() else videoSessionView.disableAudio()
            // Selected shows the muted state.
            microphoneButton.isSelected = !audioEnabled
        }
        cameraButton.setOnClickListener {
            videoEnabled = !videoEnabled
            if (videoEnabled) videoSessionView.enableVideo() else videoSessionView.disableVideo()
            cameraButton.isSelected = !videoEnabled
        }
        chatButton.setOnClickListener {
            chatBadge.visibility = View.GONE
            startActivity(Intent(this, ChatActivity::class.java)
                .putExtra(ChatActivity.getInterlocuteurNameKey(), appointment.practitioner.getNameOfPractitioner()))
        }
        filesButton.setOnClickListener {
            startActivity(Intent(this, EncounterFilesActivity::class.java)
                .putExtra(EncounterFilesActivity.KEY_FOR_ENCOUNTER_UID, encounterResponse.id)
                .putExtra(EncounterFilesActivity.KEY_FOR_APPOINTMENT, appointment))
        }
        hangUpButton.setOnClickListener {
            AlertDialog.Builder(this)
                .setMessage(R.string.encounter_terminate_question)
                .setNegativeButton(R.string.encounter_cancel, null)
                .setPositiveButton(R.string.encounter_terminate) { _, _ ->
                    if (CytevexPlatformSdk.isInit()) CytevexPlatformSdk.INSTANCE.terminateEncounter() else finish()
                }
                .show()
        }

        // The chat of this appointment runs while the video screen is open.
        PusherWebSocket.appointmentCallback = this
        PusherWebSocket.connect(appointment.id, appointment.patient.getNameOfPatient())

        val apiKey = System.getProperty(VIDEO_KEY_SETTING, DEFAULT_VIDEO_KEY)!!
        CytevexPlatformSdk.init(ApiSecret(apiKey, sharedPreferencesManager.tokenJwt), encounterResponse.id, this, videoSessionView)
    }

    override fun onBackPressed() {
        leaveEncounter()
        super.onBackPressed()
    }

    override fun onDestroy() {
        if (isFinishing) leaveEncounter()
        PusherWebSocket.appointmentCallback = null
        super.onDestroy()
    }

    /** Releases the session unless it ended; the patient may join it again later. */
    private fun leaveEncounter() {
        if (encounterEnded) return
        encounterEnded = true
        if (CytevexPlatformSdk.isInit()) CytevexPlatformSdk.release()
        PusherWebSocket.disconnect()
    }

    private fun showStatus(message: String?) {
        statusText.text = message
        statusText.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun showErrorAndLeave(messageRes: Int) {
        showStatus(getString(messageRes))
        AlertDialog.Builder(this)
            .setMessage(messageRes)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                leaveEncounter()
                finish()
            }
            .show()
    }

    override fun onError(error: SessionError) {
        if (isFinishing) return
        when (error) {
            SessionError.INVALID_PATIENT_ACTION ->
                Toast.makeText(this, R.string.encounter_error_patient_action, Toast.LENGTH_LONG).show()
            SessionError.SESSION_ALREADY_CLOSED -> showErrorAndLeave(R.string.encounter_error_closed)
            SessionError.API_KEY_ERROR, SessionError.TOKEN_ERROR, SessionError.CREDENTIAL_ERROR,
            SessionError.ENCOUNTER_CREDENTIAL_ERROR, SessionError.INITIALISATION_ERROR ->
                showErrorAndLeave(R.string.encounter_error_credentials)
            SessionError.NETWORK_ERROR, SessionError.CONNECTION_ERROR -> showErrorAndLeave(R.string.encounter_error_network)
            SessionError.SERVER_ERROR -> showErrorAndLeave(R.string.encounter_error_server)
            else -> showErrorAndLeave(R.string.encounter_error_unknown)
        }
    }

    override fun onNewRemoteVideoState(isVideoEnable: Boolean) {
        showStatus(if (isVideoEnable) null else getString(R.string.encounter_remote_video_off))
    }

    override fun onNewRemoteAudioState(isAudioEnable: Boolean) {
        if (!isAudioEnable) Toast.makeText(this, R.string.encounter_remote_audio_off, Toast.LENGTH_SHORT).show()
    }

    override fun onConnectedSuccess() {
        showStatus(getString(R.string.encounter_waiting_practitioner))
    }

    override fun onConnectedError() {
        showErrorAndLeave(R.string.encounter_error_network)
    }

    override fun onReconnecting() {
        showStatus(getString(R.string.encounter_reconnecting))
    }

    override fun onReconnected() {
        showStatus(getString(R.string.encounter_waiting_practitioner))
    }

    override fun onVideoStarted() {
        showStatus(null)
    }

    override fun onEncounterTerminate() {
        if (isFinishing) return
        // A practitioner's terminate message leaves the room still open: release it.
        leaveEncounter()
        sendBroadcast(Intent(INTENT_NEED_TO_CLOSE_FILE_VIEW))
        sendBroadcast(Intent(BROADCAST_APPOINTMENT_VIDEO_INTENT_FILTER))
        startActivity(Intent(this, EndConsultationActivity::class.java))
        finish()
    }

    override fun onEncounterTerminateByRemote() {
        onEncounterTerminate()
    }

    override fun onEncounterPauseByRemote() {
        showStatus(getString(R.string.encounter_paused_by_remote))
    }

    override fun onEncounterVideoReady() {
        showStatus(getString(R.string.encounter_video_ready))
    }

    override fun onNewFileAvailable() {
        sendBroadcast(Intent(INTENT_FILTER_NEW_FILEAVAILABLE))
        Toast.makeText(this, R.string.encounter_new_file, Toast.LENGTH_LONG).show()
    }

    // Chat socket events arrive on the socket's thread.
    override fun onRemoteUserConnected() {
        runOnUiThread { chatButton.isEnabled = true }
    }

    override fun onRemoteUserDisconnected() {
        runOnUiThread { chatButton.isEnabled = false }
    }

    override fun onMessageAvailable(isAvailable: Boolean) {
        runOnUiThread { chatBadge.visibility = if (isAvailable) View.VISIBLE else View.GONE }
    }

    override fun showLateMessage(message: String) {
        runOnUiThread { showStatus(message) }
    }

    companion object {
        const val KEY_FOR_APPOINTMENT = "KEY_FOR_APPOINTMENT"
        const val KEY_FOR_ENCOUNTER_INIT_DATA = "KEY_FOR_ENCOUNTER_INIT_DATA"
        // The same two extras under the names other callers use.
        const val APPOINTMENT_KEY = KEY_FOR_APPOINTMENT
        const val ENCOUNTER_RESPONSE_KEY = KEY_FOR_ENCOUNTER_INIT_DATA
        const val appointmentKey = KEY_FOR_APPOINTMENT
        const val encounterResponseKey = KEY_FOR_ENCOUNTER_INIT_DATA

        const val INTENT_FILTER_NEW_FILEAVAILABLE = "INTENT_FILTER_NEW_FILEAVAILABLE"
        const val INTENT_NEED_TO_CLOSE_FILE_VIEW = "INTENT_NEED_TO_CLOSE_FILE_VIEW"
        const val BROADCAST_APPOINTMENT_VIDEO_INTENT_FILTER = "BROADCAST_APPOINTMENT_VIDEO_INTENT_FILTER"

        /** The setting that holds the video SDK's API key; a key containing "-test" uses the sandbox. */
        const val VIDEO_KEY_SETTING = "cytevex.video.key"
        const val DEFAULT_VIDEO_KEY = "patient-app-key-test"
    }
}
