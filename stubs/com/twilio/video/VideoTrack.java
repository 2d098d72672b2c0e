// Stand-in for com.twilio.video.VideoTrack (a video stream): the views it is rendered to.
package com.twilio.video;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class VideoTrack {
    private final List<View> sinks = new ArrayList<>();
    private boolean enabled;

    VideoTrack(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Only records the view; Twilio's addSink takes a VideoSink and feeds it every frame.
     */
    public synchronized void addSink(View videoSink) {
        if (!sinks.contains(videoSink)) {
            sinks.add(videoSink);
        }
    }

    public synchronized void removeSink(View videoSink) {
        sinks.remove(videoSink);
    }

    public synchronized List<View> getSinks() {
        return new ArrayList<>(sinks);
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    synchronized void clearSinks() {
        sinks.clear();
    }
}
