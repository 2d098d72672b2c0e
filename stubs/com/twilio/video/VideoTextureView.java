// Stand-in for com.twilio.video.VideoTextureView (video renderer on a texture): a plain View keeping its mirror setting.
package com.twilio.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing; Twilio's version renders each frame it receives.
 */
public class VideoTextureView extends View {
    private boolean mirror;

    public VideoTextureView(Context context) {
        super(context);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        setScaleX(mirror ? -1f : 1f);
    }
}
