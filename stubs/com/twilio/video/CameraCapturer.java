// Stand-in for com.twilio.video.CameraCapturer (the camera device): captures from one of Camera1Enumerator's cameras.
package com.twilio.video;

import android.content.Context;

import tvi.webrtc.Camera1Enumerator;

public class CameraCapturer {
    public static final int ERROR_CAMERA_OPEN_FAILED = 0;
    public static final int ERROR_CAMERA_SWITCH_FAILED = 2;

    private final Listener listener;
    private String cameraId;
    private boolean capturing;

    /**
     * The context goes unused here; the real capturer needs it to reach the device's cameras.
     */
    public CameraCapturer(Context context, String cameraId, Listener listener) {
        this.cameraId = cameraId;
        this.listener = listener;
    }

    public synchronized String getCameraId() {
        return cameraId;
    }

    public synchronized boolean isCapturing() {
        return capturing;
    }

    /** A camera the device does not list fails with ERROR_CAMERA_SWITCH_FAILED and keeps the current one. */
    public void switchCamera(final String newCameraId) {
        final boolean known = Camera1Enumerator.exists(newCameraId);
        synchronized (this) {
            if (known) {
                cameraId = newCameraId;
            }
        }
        VideoCloud.post(new Runnable() {
            @Override
            public void run() {
                if (known) {
                    listener.onCameraSwitched(newCameraId);
                } else {
                    listener.onError(ERROR_CAMERA_SWITCH_FAILED);
                }
            }
        });
    }

    public synchronized void stopCapture() {
        capturing = false;
    }

    /** Opens the camera for LocalVideoTrack.create; false when the camera is unknown. */
    boolean startCapture() {
        final boolean known;
        synchronized (this) {
            known = Camera1Enumerator.exists(cameraId);
            capturing = known;
        }
        VideoCloud.post(new Runnable() {
            @Override
            public void run() {
                if (known) {
                    listener.onFirstFrameAvailable();
                } else {
                    listener.onError(ERROR_CAMERA_OPEN_FAILED);
                }
            }
        });
        return known;
    }

    public interface Listener {
        void onFirstFrameAvailable();

        void onCameraSwitched(String newCameraId);

        void onError(int errorCode);
    }
}
