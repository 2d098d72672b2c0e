// Stand-in for com.twilio.video.VideoView (video renderer on a surface): a plain View keeping mirror and z-order settings.
package com.twilio.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VideoView extends View {
    private boolean mirror;
    private boolean overlaySurface;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        setScaleX(mirror ? -1f : 1f);
    }

    /** true puts this surface over other video surfaces. */
    public void applyZOrder(boolean overlaySurface) {
        // Only raises translationZ; Twilio's VideoView, a SurfaceView, calls setZOrderMediaOverlay
        // here.
        this.overlaySurface = overlaySurface;
        setTranslationZ(overlaySurface ? 1f : 0f);
    }

    public boolean isOverlaySurface() {
        return overlaySurface;
    }
}
