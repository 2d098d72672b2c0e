// Stand-in for com.twilio.video.RemoteAudioTrack (another participant's audio stream): played or silent here.
package com.twilio.video;

public class RemoteAudioTrack {
    private final String name;
    private boolean playbackEnabled = true;

    RemoteAudioTrack(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public synchronized void enablePlayback(boolean enable) {
        playbackEnabled = enable;
    }

    public synchronized boolean isPlaybackEnabled() {
        return playbackEnabled;
    }
}
