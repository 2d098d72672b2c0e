// Stand-in for com.twilio.video.VideoCodec (codec preference of the video cloud): the codec's name.
package com.twilio.video;

public abstract class VideoCodec {
    private final String name;

    protected VideoCodec(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
