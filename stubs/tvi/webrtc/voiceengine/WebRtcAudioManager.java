// Stand-in for tvi.webrtc.voiceengine.WebRtcAudioManager (native audio engine settings): keeps the OpenSL ES flag.
package tvi.webrtc.voiceengine;

public class WebRtcAudioManager {
    private static boolean blacklistDeviceForOpenSLESUsage;

    public static synchronized void setBlacklistDeviceForOpenSLESUsage(boolean enable) {
        blacklistDeviceForOpenSLESUsage = enable;
    }

    static synchronized boolean isBlacklistDeviceForOpenSLESUsage() {
        return blacklistDeviceForOpenSLESUsage;
    }
}
