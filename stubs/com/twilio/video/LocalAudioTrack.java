// Stand-in for com.twilio.video.LocalAudioTrack (the microphone's audio stream): enabled or muted.
package com.twilio.video;

import android.content.Context;

public class LocalAudioTrack {
    private boolean enabled;
    private boolean released;

    private LocalAudioTrack(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * This never returns null here; the real create returns null when the microphone track cannot
     * be made.
     */
    public static LocalAudioTrack create(Context context, boolean enabled) {
        return new LocalAudioTrack(enabled);
    }

    public synchronized void enable(boolean enabled) {
        if (!released) {
            this.enabled = enabled;
        }
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void release() {
        released = true;
        enabled = false;
    }

    public synchronized boolean isReleased() {
        return released;
    }
}
