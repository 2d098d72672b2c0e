// Stand-in for tvi.webrtc.voiceengine.WebRtcAudioUtils (native audio engine settings): keeps the audio processing flags.
package tvi.webrtc.voiceengine;

public final class WebRtcAudioUtils {
    private static boolean webRtcBasedAcousticEchoCanceler;
    private static boolean webRtcBasedNoiseSuppressor;
    private static boolean webRtcBasedAutomaticGainControl;

    private WebRtcAudioUtils() {
    }

    /** True once WebRtcAudioManager was told to keep this device off OpenSL ES. */
    public static boolean deviceIsBlacklistedForOpenSLESUsage() {
        // The library checks the device model against its own list here, rather than reading this
        // manager flag.
        return WebRtcAudioManager.isBlacklistDeviceForOpenSLESUsage();
    }

    public static synchronized void setWebRtcBasedAcousticEchoCanceler(boolean enable) {
        webRtcBasedAcousticEchoCanceler = enable;
    }

    public static synchronized void setWebRtcBasedNoiseSuppressor(boolean enable) {
        webRtcBasedNoiseSuppressor = enable;
    }

    public static synchronized void setWebRtcBasedAutomaticGainControl(boolean enable) {
        webRtcBasedAutomaticGainControl = enable;
    }

    public static synchronized boolean useWebRtcBasedAcousticEchoCanceler() {
        return webRtcBasedAcousticEchoCanceler;
    }

    public static synchronized boolean useWebRtcBasedNoiseSuppressor() {
        return webRtcBasedNoiseSuppressor;
    }

    public static synchronized boolean useWebRtcBasedAutomaticGainControl() {
        return webRtcBasedAutomaticGainControl;
    }
}
