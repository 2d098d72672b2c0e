/*
 * Models each on/off combination of local and remote camera and microphone in a call as one enum
 * entry, each with the message text to show the user. The four booleans are given in the order
 * local video, local audio, remote video, remote audio. find takes its arguments in that same
 * order and scans the entries for the one whose flags all match.
 */
package unnamed

/**
 * The sixteen entries cover every combination of the four flags exactly once, so no two entries
 * share the same flags.
 */
enum class CallMediaState (
        val videoEnabled: Boolean,
        val audioEnabled: Boolean,
        val remoteVideoEnabled: Boolean,
        val remoteAudioEnabled: Boolean,
        val message: String
) {
    OK(true, true, true, true, message = ""),
    LOCAL_VIDEO_DISABLE(false, true, true, true, message = "La caméra a été coupée"),
    LOCAL_AUDIO_DISABLE(true, false, true, true, message = "Le micro a été coupé"),
    LOCAL_VIDEO_AND_AUDIO_DISABLE(false, false, true, true, message = "La caméra et le micro ont été coupés"),
    REMOTE_VIDEO_DISABLE(true, true, false, true, message = "La caméra de votre correspondant a été coupée"),
    REMOTE_AUDIO_DISABLE(true, true, true, false, message = "Le micro de votre correspondant a été coupé"),
    REMOTE_VIDEO_AND_AUDIO_DISABLE(true, true, false, false, message = "La caméra et le micro de votre correspondant ont été coupés"),

    LOCAL_VIDEO_AND_REMOTE_VIDEO_DISABLE(false, true, false, true, message = "Votre caméra et celle de votre correspondant ont été coupées"),
    LOCAL_VIDEO_AND_REMOTE_AUDIO_DISABLE(false, true, true, false, message = "Votre caméra et le micro de votre correspondant ont été coupés"),
    LOCAL_AUDIO_AND_REMOTE_VIDEO_DISABLE(true, false, false, true, message = "Votre micro et la caméra de votre correspondant ont été coupés"),
    LOCAL_AUDIO_AND_REMOTE_AUDIO_DISABLE(true, false, true, false, message = "Votre micro et celui de votre correspondant ont été coupés"),

    LOCAL_AUDIO_AND_REMOTE_AUDIO_AND_VIDEO_DISABLE(true, false, false, false, message = "Votre micro ainsi que la caméra et le micro de votre correspondant ont été coupés"),
    LOCAL_VIDEO_AND_REMOTE_AUDIO_AND_VIDEO_DISABLE(false, true, false, false, message = "Votre caméra ainsi que la caméra et le micro de votre correspondant ont été coupés"),

    LOCAL_VIDEO_AND_AUDIO_REMOTE_AUDIO_DISABLE(false, false, true, false, message ="Votre micro et votre caméra ont été coupés ainsi que le micro de votre correspondant"),
    LOCAL_VIDEO_AND_AUDIO_REMOTE_VIDEO_DISABLE(false, false, false, true, message ="Votre micro et votre caméra ont été coupés ainsi que la caméra de votre correspondant"),
    ALL_DISABLE(false, false, false, false, message = "La caméra et le micro de vous et votre correspondant ont été coupés");


    companion object {

        /**
         * Compares the four flags against each entry in turn; for example find(false, true, true,
         * false) matches LOCAL_VIDEO_AND_REMOTE_AUDIO_DISABLE. Because every combination has an
         * entry, the loop always finds a match.
         */
        fun find(localVideo: Boolean, localAudio: Boolean, remoteVideo: Boolean, remoteAudio: Boolean): CallMediaState {
            for (state in values()) {
                if (state.videoEnabled == localVideo && state.audioEnabled == localAudio && state.remoteVideoEnabled == remoteVideo && state.remoteAudioEnabled == remoteAudio) {
                    return state
                }
            }
            // Fallback result for flags that no entry matches.
            return OK
        }
    }
}
