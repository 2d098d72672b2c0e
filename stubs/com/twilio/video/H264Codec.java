// Stand-in for com.twilio.video.H264Codec (codec preference of the video cloud).
package com.twilio.video;

public class H264Codec extends VideoCodec {
    public static final String NAME = "H264";

    public H264Codec() {
        super(NAME);
    }
}
