// Stand-in for com.twilio.video.Vp8Codec (codec preference of the video cloud).
package com.twilio.video;

public class Vp8Codec extends VideoCodec {
    public static final String NAME = "VP8";

    public Vp8Codec() {
        super(NAME);
    }
}
