// Stand-in for com.twilio.video.RemoteVideoTrackPublication (a video track another participant published).
package com.twilio.video;

public class RemoteVideoTrackPublication {
    private final RemoteVideoTrack remoteVideoTrack;
    private boolean trackEnabled = true;

    RemoteVideoTrackPublication(RemoteVideoTrack remoteVideoTrack) {
        this.remoteVideoTrack = remoteVideoTrack;
    }

    public String getTrackName() {
        return remoteVideoTrack.getName();
    }

    /** The track itself; the room subscribes to every published track. */
    public RemoteVideoTrack getRemoteVideoTrack() {
        return remoteVideoTrack;
    }

    public synchronized boolean isTrackEnabled() {
        return trackEnabled;
    }

    synchronized void setTrackEnabled(boolean trackEnabled) {
        this.trackEnabled = trackEnabled;
    }
}
