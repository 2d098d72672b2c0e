// Stand-in for com.twilio.video.LocalDataTrack (this device's message channel): sends to the room it is published in.
package com.twilio.video;

import android.content.Context;

public class LocalDataTrack {
    private boolean released;
    private Room room;

    private LocalDataTrack() {
    }

    public static LocalDataTrack create(Context context) {
        return new LocalDataTrack();
    }

    /** A data track stays enabled until it is released. */
    public synchronized boolean isEnabled() {
        return !released;
    }

    /** Reaches the other participants only while published in a connected room. */
    public void send(String message) {
        Room target;
        synchronized (this) {
            target = released ? null : room;
        }
        if (target != null && target.getState() == Room.State.CONNECTED) {
            VideoCloud.deliver(target, message);
        }
    }

    public synchronized void release() {
        released = true;
        room = null;
    }

    public synchronized boolean isReleased() {
        return released;
    }

    synchronized void publishedIn(Room room) {
        this.room = room;
    }
}
