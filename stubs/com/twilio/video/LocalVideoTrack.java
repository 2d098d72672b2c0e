// Stand-in for com.twilio.video.LocalVideoTrack (the camera's video stream): starts and stops its capturer.
package com.twilio.video;

import android.content.Context;

public class LocalVideoTrack extends VideoTrack {
    private final CameraCapturer videoCapturer;
    private boolean released;

    private LocalVideoTrack(boolean enabled, CameraCapturer videoCapturer) {
        super(enabled);
        this.videoCapturer = videoCapturer;
    }

    /** Null when there is no capturer or its camera cannot be opened. */
    public static LocalVideoTrack create(Context context, boolean enabled, CameraCapturer videoCapturer) {
        if (videoCapturer == null || !videoCapturer.startCapture()) {
            return null;
        }
        return new LocalVideoTrack(enabled, videoCapturer);
    }

    public CameraCapturer getVideoCapturer() {
        return videoCapturer;
    }

    public synchronized void enable(boolean enabled) {
        if (!released) {
            setEnabled(enabled);
        }
    }

    public synchronized void release() {
        if (!released) {
            released = true;
            setEnabled(false);
            clearSinks();
            videoCapturer.stopCapture();
        }
    }

    public synchronized boolean isReleased() {
        return released;
    }
}
