// Stand-in for com.twilio.video.RemoteDataTrack (another participant's message channel): hands its messages to the listener.
package com.twilio.video;

import java.nio.ByteBuffer;

public class RemoteDataTrack {
    private final String name;
    private Listener listener;

    RemoteDataTrack(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Only the listener is stored; Twilio's class also calls it back on the thread that set it.
     */
    public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }

    synchronized Listener getListener() {
        return listener;
    }

    public interface Listener {
        void onMessage(RemoteDataTrack remoteDataTrack, String message);

        void onMessage(RemoteDataTrack remoteDataTrack, ByteBuffer messageBuffer);
    }
}
