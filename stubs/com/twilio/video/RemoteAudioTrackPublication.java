// Stand-in for com.twilio.video.RemoteAudioTrackPublication (a audio track another participant published).
package com.twilio.video;

public class RemoteAudioTrackPublication {
    private final RemoteAudioTrack remoteAudioTrack;
    private boolean trackEnabled = true;

    RemoteAudioTrackPublication(RemoteAudioTrack remoteAudioTrack) {
        this.remoteAudioTrack = remoteAudioTrack;
    }

    public String getTrackName() {
        return remoteAudioTrack.getName();
    }

    /** The track itself; the room subscribes to every published track. */
    public RemoteAudioTrack getRemoteAudioTrack() {
        return remoteAudioTrack;
    }

    public synchronized boolean isTrackEnabled() {
        return trackEnabled;
    }

    synchronized void setTrackEnabled(boolean trackEnabled) {
        this.trackEnabled = trackEnabled;
    }
}
