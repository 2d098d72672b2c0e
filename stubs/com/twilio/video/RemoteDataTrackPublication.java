// Stand-in for com.twilio.video.RemoteDataTrackPublication (a data track another participant published).
package com.twilio.video;

public class RemoteDataTrackPublication {
    private final RemoteDataTrack remoteDataTrack;
    private boolean trackEnabled = true;

    RemoteDataTrackPublication(RemoteDataTrack remoteDataTrack) {
        this.remoteDataTrack = remoteDataTrack;
    }

    public String getTrackName() {
        return remoteDataTrack.getName();
    }

    /** The track itself; the room subscribes to every published track. */
    public RemoteDataTrack getRemoteDataTrack() {
        return remoteDataTrack;
    }

    public synchronized boolean isTrackEnabled() {
        return trackEnabled;
    }

    synchronized void setTrackEnabled(boolean trackEnabled) {
        this.trackEnabled = trackEnabled;
    }
}
