// Stand-in for com.twilio.video.LocalParticipant (this device in a room): keeps the tracks it publishes.
package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no listener here, so publishing reports nothing back; the real participant tells its
 * listener when a track is published or fails to publish.
 */
public class LocalParticipant {
    private final Room room;
    private final List<LocalAudioTrack> audioTracks = new ArrayList<>();
    private final List<LocalVideoTrack> videoTracks = new ArrayList<>();
    private final List<LocalDataTrack> dataTracks = new ArrayList<>();

    LocalParticipant(Room room) {
        this.room = room;
    }

    /** False when the track was released or is already published. */
    public synchronized boolean publishTrack(LocalAudioTrack track) {
        if (track.isReleased() || audioTracks.contains(track)) {
            return false;
        }
        return audioTracks.add(track);
    }

    public synchronized boolean publishTrack(LocalVideoTrack track) {
        if (track.isReleased() || videoTracks.contains(track)) {
            return false;
        }
        return videoTracks.add(track);
    }

    public synchronized boolean publishTrack(LocalDataTrack track) {
        if (track.isReleased() || dataTracks.contains(track)) {
            return false;
        }
        track.publishedIn(room);
        return dataTracks.add(track);
    }

    public synchronized boolean unpublishTrack(LocalAudioTrack track) {
        return audioTracks.remove(track);
    }

    public synchronized boolean unpublishTrack(LocalVideoTrack track) {
        return videoTracks.remove(track);
    }

    public synchronized List<LocalAudioTrack> getLocalAudioTracks() {
        return new ArrayList<>(audioTracks);
    }

    public synchronized List<LocalVideoTrack> getLocalVideoTracks() {
        return new ArrayList<>(videoTracks);
    }

    public synchronized List<LocalDataTrack> getLocalDataTracks() {
        return new ArrayList<>(dataTracks);
    }
}
