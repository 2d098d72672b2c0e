// Stand-in for com.twilio.video.Vp9Codec (codec preference of the video cloud).
package com.twilio.video;

public class Vp9Codec extends VideoCodec {
    public static final String NAME = "VP9";

    public Vp9Codec() {
        super(NAME);
    }
}
