/*
 * Runs a two-party Twilio Video call inside a RelativeLayout, with the remote video in the large
 * view and the local camera in a thumbnail. Construction inflates the layout, picks the front and
 * back cameras, creates the local audio, video and data tracks, and takes over the device audio
 * settings. connect() stores the listener and user type and joins the room; from then on the room
 * and participant callbacks attach remote tracks to views and report state to the
 * EncounterListener. A patient publishes media once a remote participant is present, while a
 * practitioner publishes when onPractitionnerStartVideo is called. Text messages on the data
 * tracks carry the terminate and uploaded-file events, and disconnectRoom releases everything,
 * guarded by videoTerminateDone.
 */
package com.cytevex.android.sdkplatform.view

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.gson.Gson
import com.cytevex.android.sdkplatform.EnumEncounterUserType
import com.cytevex.android.sdkplatform.R
import com.cytevex.android.sdkplatform.data.model.CytevexNotification
import com.cytevex.android.sdkplatform.logic.EncounterListener
import com.cytevex.android.sdkplatform.logic.SessionMachineState
import com.twilio.video.CameraCapturer
import com.twilio.video.ConnectOptions
import com.twilio.video.H264Codec
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalDataTrack
import com.twilio.video.LocalVideoTrack
import com.twilio.video.RemoteAudioTrack
import com.twilio.video.RemoteAudioTrackPublication
import com.twilio.video.RemoteDataTrack
import com.twilio.video.RemoteDataTrackPublication
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.Room
import com.twilio.video.TwilioException
import com.twilio.video.Video
import com.twilio.video.VideoTextureView
import com.twilio.video.VideoView
import com.twilio.video.Vp8Codec
import com.twilio.video.Vp9Codec
import tvi.webrtc.Camera1Enumerator
import tvi.webrtc.voiceengine.WebRtcAudioManager
import tvi.webrtc.voiceengine.WebRtcAudioUtils
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections

/**
 * The responsability of that view is to handle both audio and video stream
 */
class VideoSessionView(context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet),
    SessionMachineState.VideoViewController {
    /**
     * Raised before a deliberate disconnect, so onDisconnected stays silent and releaseIfNeedeed
     * and pauseEncounter do not release the tracks a second time; onConnected clears it again.
     */
    private var videoTerminateDone = false
    private var room: Room? = null
    /**
     * Kept by connectToRoom so reconnectToRoom can connect with the same room name and token.
     */
    private var roomId = ""
    private var accessToken = ""
    private var frontCameraId = ""
    private var backCameraId = ""
    /**
     * Set in onVideoTrackSubscribed and cleared by removeParticipant; onPatientJoin treats null as
     * remote video not yet subscribed.
     */
    private var remoteVideoTrack: RemoteVideoTrack? = null
    /**
     * Stored with playback off; playback is turned on only when the remote video is shown.
     */
    private var remoteAudioTrack: RemoteAudioTrack? = null
    /**
     * The three local tracks are created by setupLocalMedia during init, so they exist before any
     * callback, and disconnectRoom releases them without creating new ones.
     */
    private lateinit var localAudioTrack: LocalAudioTrack
    private lateinit var localVideoTrack: LocalVideoTrack
    private lateinit var localDataTrack: LocalDataTrack
    private lateinit var mainVideoView: VideoView
    private lateinit var thumbnailVideoView: VideoTextureView
    private lateinit var actionSwitchVideoContainer: RelativeLayout
    private lateinit var thumbnailVideoConstainer: RelativeLayout
    private lateinit var uiHandler: Handler
    private var cameraCapturer: CameraCapturer? = null
    private lateinit var encounterListener: EncounterListener
    private lateinit var enumEncounterUserType: EnumEncounterUserType

    /**
     * True while the local audio and video tracks are published; removeParticipant unpublishes
     * only when it is set.
     */
    private var localDataPublished = false

    internal lateinit var switchVideoImage: ImageView

    /**
     * The device audio state from before the call, saved by configureAudio(true) and put back by
     * configureAudio(false).
     */
    var previousMicrophoneMute: Boolean = false
    private var previousSpeakerphoneOn = false
    private var previousAudioMode = AudioManager.MODE_NORMAL
    /**
     * Set only on API 26 and above, so that the same request object can later be abandoned.
     */
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * Runs the delayed addPractionnerRemoteVideo on the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    val audioManager: AudioManager


    init {
        // Must be assigned before initInternal, because setupLocalMedia calls configureAudio,
        // which reads audioManager. Initializers run in the order they are written, so
        // roomListener and remoteDataTrackListener, declared below, are not yet set while this
        // runs.
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        initInternal(context)
    }

    internal fun initInternal(context: Context) {
        // Attaches the layout to this view, so the findViewById calls that follow search its
        // children.
        inflate(context, R.layout.custom_video_view, this)
        //Bind view
        mainVideoView = findViewById(R.id.mainVideoView)
        thumbnailVideoView = findViewById(R.id.thumbnailVideoView)
        switchVideoImage = findViewById(R.id.action_switch_video)
        actionSwitchVideoContainer = findViewById(R.id.action_switch_video_container)
        thumbnailVideoConstainer = findViewById(R.id.thumbnailVideoViewContainer)
        uiHandler = Handler(context.mainLooper)
        // getCamera must run first, because setupLocalMedia opens the capturer on frontCameraId.
        getCamera()
        setupLocalMedia()
        actionSwitchVideoContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Each tap swaps the camera and turns the icon by a further 180 degrees.
                switchCamera()
                switchVideoImage.animate().rotationBy(180f)
            }
        })
    }

    /**Listener for room events, forwarded to the encounter listener
     */
    val roomListener: Room.Listener = object : Room.Listener {
        // A failed connect is only reported; room stays as Video.connect returned it.
        override fun onConnectFailure(room: Room, e: TwilioException) {
            encounterListener.onConnectedError()
        }

        override fun onConnected(room: Room) {
            // Cleared so that an unexpected disconnect later in this session is reported again.
            videoTerminateDone = false
            encounterListener.onConnectedSuccess()
            // If the data track reports itself not enabled, a new one is created before it is
            // published.
            if (!localDataTrack.isEnabled) {
                localDataTrack = LocalDataTrack.create(context)!!
            }
            room.localParticipant?.publishTrack(localDataTrack)
            // Participants already in the room get a listener here; those who join later get one
            // in onParticipantConnected.
            for (remoteParticipant in room.remoteParticipants) {
                remoteParticipant.setListener(mediaListener())
            }
            // A patient who joins a room that already holds someone starts media at once; in an
            // empty room it waits for onParticipantConnected.
            if (enumEncounterUserType === EnumEncounterUserType.PATIENT && !room.remoteParticipants.isEmpty()) {
                onPatientJoin()
            }
        }

        override fun onReconnecting(room: Room, twilioException: TwilioException) {
            encounterListener.onReconnecting()
        }

        override fun onReconnected(room: Room) {
            // Repeats the onConnected wiring after a reconnect, but keeps the existing data track
            // and leaves videoTerminateDone as it is.
            room.localParticipant?.publishTrack(localDataTrack)
            for (remoteParticipant in room.remoteParticipants) {
                remoteParticipant.setListener(mediaListener())
            }
            encounterListener.onReconnected()
            if (enumEncounterUserType === EnumEncounterUserType.PATIENT && !room.remoteParticipants.isEmpty()) {
                onPatientJoin()
            }
        }

        // After disconnectRoom the flag is set and nothing is reported; any other disconnect
        // counts as a pause by the remote side.
        override fun onDisconnected(room: Room, e: TwilioException?) {
            if (!videoTerminateDone) {
                encounterListener.onEncounterPauseByRemote()
            }
        }

        override fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant) {
            remoteParticipant.setListener(mediaListener())
            // Only the patient side reacts to a join; the practitioner side waits for
            // onPractitionnerStartVideo.
            if (enumEncounterUserType === EnumEncounterUserType.PATIENT) {
                onPatientJoin()
            }
        }

        override fun onParticipantDisconnected(room: Room, remoteParticipant: RemoteParticipant) {
            // Removes the remote view and unpublishes local media before reporting the pause.
            removeParticipant()
            encounterListener.onEncounterPauseByRemote()
        }

        override fun onRecordingStarted(room: Room) {
        }

        override fun onRecordingStopped(room: Room) {
        }
    }

    /**
     * Starts the patient side: it shows the mirrored thumbnail container, publishes local audio
     * and video, and reports that video is ready. It leaves the local camera where it is;
     * addPractionnerRemoteVideo moves it into the thumbnail later.
     */
    private fun onPatientJoin() {
        //Show self view
        thumbnailVideoConstainer.visibility = View.VISIBLE
        thumbnailVideoView.setMirror(true)
        mainVideoView.visibility = View.VISIBLE
        // Set together with publishing, so that removeParticipant knows it has tracks to
        // unpublish.
        localDataPublished = true
        room?.localParticipant?.publishTrack(localAudioTrack)
        room?.localParticipant?.publishTrack(localVideoTrack)
        //Pause until the remote video is subscribed; a reconnect with it already subscribed keeps the
        // microphone as it is.
        if (remoteVideoTrack == null) localAudioTrack.enable(false)
        encounterListener.onEncounterVideoReady()
    }

    /**
     * Starts the practitioner side: it publishes local media, puts the remote video in the main
     * view and the local camera in the thumbnail, and turns on remote audio playback.
     */
    private fun onPractitionnerJoin() {
        localDataPublished = true
        room?.localParticipant?.publishTrack(localAudioTrack)
        room?.localParticipant?.publishTrack(localVideoTrack)
        thumbnailVideoConstainer.visibility = View.VISIBLE
        thumbnailVideoView.setMirror(true)
        // Takes the local camera out of the main view, if it is there, so the main view shows only
        // the remote track.
        if (localVideoTrack.sinks != null && localVideoTrack.sinks.contains(mainVideoView)) localVideoTrack.removeSink(
            mainVideoView
        )
        // Requires onVideoTrackSubscribed to have set remoteVideoTrack before this runs.
        remoteVideoTrack!!.addSink(mainVideoView)
        localVideoTrack.addSink(thumbnailVideoView)
        remoteAudioTrack?.enablePlayback(true)
        encounterListener.onVideoStarted()
    }

    /**
     * Undoes a join: the remote video leaves the main view, the thumbnail is hidden and local
     * media is unpublished.
     */
    private fun removeParticipant() {
        remoteVideoTrack?.removeSink(mainVideoView)
        thumbnailVideoConstainer.visibility = View.GONE
        // If the camera was in the thumbnail, it moves back to the mirrored main view, so a user
        // left alone sees themselves full size.
        if (localVideoTrack.sinks != null && localVideoTrack.sinks.contains(thumbnailVideoView)) {
            localVideoTrack.removeSink(thumbnailVideoView)
            //Add main video as it was before
            mainVideoView.setMirror(true)
            localVideoTrack.addSink(mainVideoView)
        }
        // Unpublishes only while room is set and the tracks are marked as published; after
        // disconnectRoom, room is null and this is skipped.
        if (room != null && localDataPublished) {
            room?.localParticipant?.unpublishTrack(localVideoTrack)
            room!!.localParticipant?.unpublishTrack(localAudioTrack)
            localDataPublished = false
        }
        // Cleared so that the next onPatientJoin mutes the microphone until a new remote video is
        // subscribed.
        remoteVideoTrack = null
    }

    /**Listener for remote participant
     */
    private fun mediaListener(): RemoteParticipant.Listener {
        // Builds a new listener on each call, but every instance writes to the same fields of this
        // view, so the track subscribed last replaces any earlier one.
        return object : RemoteParticipant.Listener {
            override fun onAudioTrackPublished(
                remoteParticipant: RemoteParticipant,
                remoteAudioTrackPublication: RemoteAudioTrackPublication
            ) {
                /*
                 * An audio track has been published to the room.
                 */
            }

            override fun onAudioTrackUnpublished(
                remoteParticipant: RemoteParticipant,
                remoteAudioTrackPublication: RemoteAudioTrackPublication
            ) {
                /*
                 * An audio track has been unpublished from the room.
                 */
            }

            override fun onAudioTrackSubscribed(
                remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication,
                remoteAudioTrack: RemoteAudioTrack
            ) {
                // Kept silent until addPractionnerRemoteVideo or onPractitionnerJoin turns
                // playback on.
                this@VideoSessionView.remoteAudioTrack = remoteAudioTrack
                this@VideoSessionView.remoteAudioTrack?.enablePlayback(false)
            }

            override fun onAudioTrackSubscriptionFailed(
                remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication,
                twilioException: TwilioException
            ) {
            }

            override fun onAudioTrackUnsubscribed(
                remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication,
                remoteAudioTrack: RemoteAudioTrack
            ) {
            }

            override fun onVideoTrackPublished(
                remoteParticipant: RemoteParticipant,
                remoteVideoTrackPublication: RemoteVideoTrackPublication
            ) {
                /*
                 * A video track has been published to the room.
                 */
            }

            override fun onVideoTrackUnpublished(
                remoteParticipant: RemoteParticipant,
                remoteVideoTrackPublication: RemoteVideoTrackPublication
            ) {
                /*
                 * A video track has been unpublished from the room.
                 */
            }

            override fun onVideoTrackSubscribed(
                remoteParticipant: RemoteParticipant,
                remoteVideoTrackPublication: RemoteVideoTrackPublication,
                remoteVideoTrack: RemoteVideoTrack
            ) {
                // Stored before branching, because both paths read it later.
                this@VideoSessionView.remoteVideoTrack = remoteVideoTrack
                //Check if you are practitionner or patient
                if (enumEncounterUserType === EnumEncounterUserType.PRACTIONNER) {
                    // The practitioner only reports that video is ready; the views are set up when
                    // onPractitionnerStartVideo calls onPractitionnerJoin.
                    encounterListener.onEncounterVideoReady()
                } else {
                    //Patient: enable the local audio and show the practitionner video after a short delay
                    localAudioTrack.enable(true)
                    // Waits 1000 ms on the main looper before moving the views; the microphone is
                    // already on by then.
                    mainHandler.postDelayed(object : Runnable {
                        override fun run() {
                            this@VideoSessionView.addPractionnerRemoteVideo()
                        }
                    }, 1000)
                }
            }

            override fun onVideoTrackSubscriptionFailed(
                remoteParticipant: RemoteParticipant,
                remoteVideoTrackPublication: RemoteVideoTrackPublication,
                twilioException: TwilioException
            ) {
            }

            override fun onVideoTrackUnsubscribed(
                remoteParticipant: RemoteParticipant,
                remoteVideoTrackPublication: RemoteVideoTrackPublication,
                remoteVideoTrack: RemoteVideoTrack
            ) {
            }

            override fun onDataTrackPublished(
                remoteParticipant: RemoteParticipant,
                remoteDataTrackPublication: RemoteDataTrackPublication
            ) {
            }

            override fun onDataTrackSubscribed(
                remoteParticipant: RemoteParticipant,
                remoteDataTrackPublication: RemoteDataTrackPublication,
                remoteDataTrack: RemoteDataTrack
            ) {
                // The listener goes on the publication's track, which matches the subscribed
                // remoteDataTrack argument.
                remoteDataTrackPublication.remoteDataTrack?.setListener(remoteDataTrackListener)
            }

            override fun onDataTrackSubscriptionFailed(
                remoteParticipant: RemoteParticipant,
                remoteDataTrackPublication: RemoteDataTrackPublication,
                twilioException: TwilioException
            ) {
            }

            override fun onDataTrackUnpublished(
                remoteParticipant: RemoteParticipant,
                remoteDataTrackPublication: RemoteDataTrackPublication
            ) {
            }

            override fun onDataTrackUnsubscribed(
                remoteParticipant: RemoteParticipant,
                remoteDataTrackPublication: RemoteDataTrackPublication,
                remoteDataTrack: RemoteDataTrack
            ) {
            }

            override fun onAudioTrackEnabled(
                remoteParticipant: RemoteParticipant,
                remoteAudioTrackPublication: RemoteAudioTrackPublication
            ) {
                // Mute and unmute changes on the remote tracks are passed to the listener as plain
                // booleans.
                encounterListener.onNewRemoteAudioState(true)
            }

            override fun onAudioTrackDisabled(
                remoteParticipant: RemoteParticipant,
                remoteAudioTrackPublication: RemoteAudioTrackPublication
            ) {
                encounterListener.onNewRemoteAudioState(false)
            }

            override fun onVideoTrackEnabled(
                remoteParticipant: RemoteParticipant,
                remoteVideoTrackPublication: RemoteVideoTrackPublication
            ) {
                encounterListener.onNewRemoteVideoState(true)
            }

            override fun onVideoTrackDisabled(
                remoteParticipant: RemoteParticipant,
                remoteVideoTrackPublication: RemoteVideoTrackPublication
            ) {
                encounterListener.onNewRemoteVideoState(false)
            }
        }
    }

    /**Configure the audio inout
     */
    private fun configureAudio(inCall: Boolean) {
        // The speakerphone state is saved only on entry, then forced on. On entry,
        // requestAudioFocus then turns it off if wired headphones are plugged in, so with a
        // headset it ends off; on exit the saved value replaces it.
        if (inCall) previousSpeakerphoneOn = audioManager.isSpeakerphoneOn
        audioManager.isSpeakerphoneOn = true
        if (inCall) {
            // Saved before the switch to MODE_IN_COMMUNICATION, so the exit branch can restore it.
            previousAudioMode = audioManager.mode
            requestAudioFocus()
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
            // Saved only when entering a call, so configureAudio(false) restores the user's
            // earlier mute, speakerphone and audio mode and gives the audio focus back.
            previousMicrophoneMute = audioManager.isMicrophoneMute
            audioManager.isMicrophoneMute = false
        } else {
            audioManager.isSpeakerphoneOn = previousSpeakerphoneOn
            audioManager.mode = previousAudioMode
            val focusRequest = audioFocusRequest
            // Uses the stored request on API 26 and above; otherwise it uses the older abandon
            // call with a null listener, which matches the older request made with a null
            // listener.
            if (focusRequest != null) audioManager.abandonAudioFocusRequest(focusRequest) else audioManager.abandonAudioFocus(null)
            audioManager.isMicrophoneMute = previousMicrophoneMute
        }
        // These WebRTC settings are applied both when entering and when leaving a call.
        WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true)
        WebRtcAudioUtils.deviceIsBlacklistedForOpenSLESUsage()
        WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true)
        WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(true)
        WebRtcAudioUtils.setWebRtcBasedAutomaticGainControl(true)
    }

    /**Internal camera management
     */
    internal fun getCamera() {
        // Uses the Camera1 enumerator; when several cameras face the same way, the last one listed
        // wins. If no camera faces one way, that id keeps its initial value.
        val cameraEnumerator = Camera1Enumerator()

        for (cameraName in cameraEnumerator.deviceNames) {
            if (cameraEnumerator.isFrontFacing(cameraName)) {
                frontCameraId = cameraName
            } else if (cameraEnumerator.isBackFacing(cameraName)) {
                backCameraId = cameraName
            }
        }
    }

    internal fun setupLocalMedia() {
        // Capture starts on the front camera, and the capturer's callbacks do nothing.
        cameraCapturer = CameraCapturer(context, frontCameraId, object : CameraCapturer.Listener {
            override fun onFirstFrameAvailable() {}
            override fun onCameraSwitched(newCameraId: String) {}
            override fun onError(error: Int) {}
        })
        // Both media tracks are created already enabled.
        localVideoTrack = LocalVideoTrack.create(context, true, cameraCapturer!!)!!
        localAudioTrack = LocalAudioTrack.create(context, true)!!
        localDataTrack = LocalDataTrack.create(context)!!
        // The audio state is taken over when the view is built, not when connect is called.
        configureAudio(true)
    }

    /**Start connection to the videonnfeence with the engine config
     */
    private fun connectToRoom(roomId: String, accessToken: String) {
        // The data track is passed in the connect options, and onConnected also publishes it.
        this.roomId = roomId
        this.accessToken = accessToken
        val connectOptionsBuilder = ConnectOptions.Builder(accessToken)
            .roomName(roomId)
        connectOptionsBuilder.dataTracks(Collections.singletonList(localDataTrack))
        val connectOptions = connectOptionsBuilder.build()
        // Video.connect returns the Room at once; success or failure arrives later through
        // roomListener.
        room = Video.connect(this.context, connectOptions, roomListener)
    }

    /**
     * videoTerminateDone is raised before room.disconnect(), so the onDisconnected that follows
     * stays silent. The local tracks are released here and are not recreated in this view, and the
     * audio settings taken for the call are given back.
     */
    private fun disconnectRoom() {
        videoTerminateDone = true
        localDataPublished = false
        // The tracks are released before the room disconnects; the enable and disable methods act
        // on these same track objects afterwards.
        localAudioTrack.release()
        localVideoTrack.release()
        localDataTrack.release()
        // Capture is stopped here, while the capturer object is kept.
        cameraCapturer?.stopCapture()
        configureAudio(false)
        if (room != null) {
            room!!.disconnect()
            room = null
        }
    }

    private fun reconnectToRoom() {
        // Connects again with the stored roomId and accessToken, asking for video codecs in the
        // order H.264, VP8, VP9.
        val connectOptionsBuilder = ConnectOptions.Builder(accessToken)
            .roomName(roomId)
        //Using preffered codec
        connectOptionsBuilder.dataTracks(Collections.singletonList(localDataTrack)).preferVideoCodecs(
            Arrays.asList(
                H264Codec(),
                Vp8Codec(),
                Vp9Codec()
            )
        )

        val connectOptions = connectOptionsBuilder.build()
        room = Video.connect(this.context, connectOptions, roomListener)
    }

    /**
     * Toggles by comparing the current camera with frontCameraId: front goes to back with
     * mirroring off, and any other camera goes to front with mirroring on.
     */
    fun switchCamera() {
        if (cameraCapturer != null) {
            if (cameraCapturer!!.cameraId == frontCameraId) {
                cameraCapturer!!.switchCamera(backCameraId)
                thumbnailVideoView.setMirror(false)
            } else {
                cameraCapturer!!.switchCamera(frontCameraId)
                thumbnailVideoView.setMirror(true)
            }
        }
    }

    /**Should be called to make the practionner video appear
     */
    fun addPractionnerRemoteVideo() {
        // Shows the patient's call: it turns on remote audio, moves the local camera from the main
        // view to the thumbnail and places the remote video in the main view.
        remoteAudioTrack?.enablePlayback(true)
        encounterListener.onVideoStarted()
        localVideoTrack.removeSink(mainVideoView)
        localVideoTrack.addSink(thumbnailVideoView)
        remoteVideoTrack?.addSink(mainVideoView)
        // Asks for the main surface not to be placed on top, so the thumbnail stays visible over
        // it.
        mainVideoView.applyZOrder(false)
        thumbnailVideoView.setMirror(true)
    }

    /**Listener for data track
     */
    private val remoteDataTrackListener: RemoteDataTrack.Listener = object : RemoteDataTrack.Listener {
        // Text messages are matched by substring, so the JSON sent by sendTerminateEvent, which
        // contains the tag, still matches. The terminate tag is checked first, and binary messages
        // are ignored.
        override fun onMessage(remoteDataTrack: RemoteDataTrack, message: String) {
            if (message.contains("#PRACTITIONER_TERMINATED")) {
                encounterListener.onEncounterTerminate()
            } else if (message.contains("#UPLOADED_FILE")) {
                encounterListener.onNewFileAvailable()
            }
        }

        override fun onMessage(remoteDataTrack: RemoteDataTrack, messageBuffer: ByteBuffer) {}
    }

    internal fun sendTerminateEvent() {
        // Sends only while the data track is enabled. It must run before disconnectRoom, which
        // releases this track.
        if (localDataTrack.isEnabled) {
            val cytevexEvent = CytevexNotification(
                "#PRACTITIONER_TERMINATED",
                Collections.emptyList()
            )
            // The payload is the Gson JSON of a CytevexNotification holding the tag and an empty
            // list.
            localDataTrack.send(Gson().toJson(cytevexEvent))
        }
    }

    /**
     * The method sends an event from patient to communicate that a file has been uploaded
     * */
    internal fun sendUploadedFileEvent() {
        // Uses the same JSON form as sendTerminateEvent; the peer's onMessage turns it into
        // onNewFileAvailable.
        if (localDataTrack.isEnabled) {
            val cytevexEvent = CytevexNotification("#UPLOADED_FILE", Collections.emptyList())
            localDataTrack.send(Gson().toJson(cytevexEvent))
        }
    }

    /**
     * These four methods mute or unmute a local track without unpublishing it; the peer's
     * participant listener gets the matching enabled or disabled callback.
     */
    fun disableVideo() {
        localVideoTrack.enable(false)
    }

    fun disableAudio() {
        localAudioTrack.enable(false)
    }

    fun enableVideo() {
        localVideoTrack.enable(true)
    }

    fun enableAudio() {
        localAudioTrack.enable(true)
    }

    override fun connect(
        roomId: String,
        accessToken: String,
        listener: EncounterListener,
        userType: EnumEncounterUserType
    ) {
        //Start the chat
        this.enumEncounterUserType = userType
        // The listener and user type must be set before connectToRoom, because every callback
        // reads them.
        encounterListener = listener
        connectToRoom(roomId, accessToken)
    }

    override fun releaseIfNeedeed() {
        // Skipped once the session has been ended on purpose, so the tracks are not released
        // twice.
        if (!videoTerminateDone){
            disconnectRoom()
        }
    }

    override fun onEncounterTerminateByUser(byUser: Boolean) {
        // Raised first so that the onDisconnected which follows stays silent.
        videoTerminateDone = true
        // Must come before disconnectRoom, which releases the data track. The local listener then
        // gets onEncounterTerminate as well, not only the peer.
        sendTerminateEvent()
        disconnectRoom()
        encounterListener.onEncounterTerminate()
    }

    override fun notifyNewFileUploaded() {
        sendUploadedFileEvent()
    }

    override fun pauseEncounter() {
        // Has the same effect as releaseIfNeedeed: the room disconnects and the local tracks are
        // released.
        if (!videoTerminateDone){
            disconnectRoom()
        }
    }

    override fun onPractitionnerStartVideo() {
        // Called on the practitioner side once the remote video has been subscribed; see
        // onPractitionnerJoin.
        onPractitionnerJoin()
    }

    private fun requestAudioFocus() {
        // On API 26 and above it requests transient focus for voice communication and accepts
        // delayed gain, with a change listener that does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val playbackAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
            val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(playbackAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener { }
                .build()
            audioFocusRequest = focusRequest
            audioManager.requestAudioFocus(focusRequest)
        } else {
            // Older releases use the stream-based request on the voice-call stream.
            audioManager.requestAudioFocus(
                null, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
        }
        /*
         * Toggle the speakerphone depending on whether headphones are plugged.
         */
        audioManager.isSpeakerphoneOn = !isHeadphonesPlugged(context)
    }

    /**
     * Reads its own AudioManager from the given context rather than using the field.
     */
    fun isHeadphonesPlugged(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        if (audioManager != null) {
            // From API 23 the output devices are checked for a wired headset or headphones. Older
            // releases use isWiredHeadsetOn. With no AudioManager the result is false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val audioDevices =
                    audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                // Only wired headphones and wired headsets count, so Bluetooth or USB outputs
                // leave the speakerphone on.
                for (deviceInfo in audioDevices) {
                    if (deviceInfo.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                        deviceInfo.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    ) {
                        return true
                    }
                }
            } else {
                return audioManager.isWiredHeadsetOn
            }
        }
        return false
    }

    /**
     * This method is used to show/hide the switch video button
     * @param visible
     */
    fun manageInternalSwitchVisibility(visible: Boolean) {
        // GONE removes the button from the layout, so no camera switching can be done through it.
        actionSwitchVideoContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

}
