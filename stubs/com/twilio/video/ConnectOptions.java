// Stand-in for com.twilio.video.ConnectOptions (what Video.connect sends to the video cloud): token, room name, data tracks, codecs.
package com.twilio.video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConnectOptions {
    private final String accessToken;
    private final String roomName;
    private final List<LocalDataTrack> dataTracks;
    private final List<VideoCodec> preferredVideoCodecs;

    private ConnectOptions(Builder builder) {
        this.accessToken = builder.accessToken;
        this.roomName = builder.roomName;
        this.dataTracks = Collections.unmodifiableList(new ArrayList<>(builder.dataTracks));
        this.preferredVideoCodecs = Collections.unmodifiableList(new ArrayList<>(builder.preferredVideoCodecs));
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRoomName() {
        return roomName;
    }

    public List<LocalDataTrack> getDataTracks() {
        return dataTracks;
    }

    public List<VideoCodec> getPreferredVideoCodecs() {
        return preferredVideoCodecs;
    }

    /**
     * Only the token, room name, data tracks and preferred video codecs can be set here; the real
     * builder also takes audio and video tracks, audio codecs and many other options.
     */
    public static class Builder {
        private final String accessToken;
        private String roomName = "";
        private final List<LocalDataTrack> dataTracks = new ArrayList<>();
        private final List<VideoCodec> preferredVideoCodecs = new ArrayList<>();

        public Builder(String accessToken) {
            this.accessToken = accessToken;
        }

        public Builder roomName(String roomName) {
            this.roomName = roomName;
            return this;
        }

        public Builder dataTracks(List<LocalDataTrack> dataTracks) {
            this.dataTracks.clear();
            this.dataTracks.addAll(dataTracks);
            return this;
        }

        public Builder preferVideoCodecs(List<? extends VideoCodec> codecs) {
            this.preferredVideoCodecs.clear();
            this.preferredVideoCodecs.addAll(codecs);
            return this;
        }

        public ConnectOptions build() {
            return new ConnectOptions(this);
        }
    }
}
