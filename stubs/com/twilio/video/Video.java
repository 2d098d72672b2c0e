// Stand-in for com.twilio.video.Video (entry point of the video cloud): connect joins the named room in VideoCloud.
package com.twilio.video;

import android.content.Context;

public abstract class Video {
    private Video() {
    }

    /** Returns at once; the listener hears onConnected or onConnectFailure on the main looper. */
    public static Room connect(Context context, ConnectOptions connectOptions, Room.Listener roomListener) {
        Room room = new Room(connectOptions, roomListener);
        VideoCloud.join(room);
        return room;
    }
}
