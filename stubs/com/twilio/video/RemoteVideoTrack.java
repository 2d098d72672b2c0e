// Stand-in for com.twilio.video.RemoteVideoTrack (another participant's video stream).
package com.twilio.video;

public class RemoteVideoTrack extends VideoTrack {
    private final String name;

    RemoteVideoTrack(String name, boolean enabled) {
        super(enabled);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
