// Stand-in for com.twilio.video.RemoteParticipant (another participant of a room): its tracks and the messages it received.
package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the identity and tracks are kept here; the real participant also has a sid, a state and a
 * network quality level.
 */
public class RemoteParticipant {
    private final String identity;
    private final String roomName;
    private Listener listener;
    final List<RemoteAudioTrackPublication> audioTracks = new ArrayList<>();
    final List<RemoteVideoTrackPublication> videoTracks = new ArrayList<>();
    final List<RemoteDataTrackPublication> dataTracks = new ArrayList<>();
    /**
     * The real participant has no such list. Here VideoCloud.deliver fills it with every text this
     * device sends to the room, and VideoCloud.messagesReceivedBy reads it.
     */
    final List<String> receivedMessages = new ArrayList<>();

    RemoteParticipant(String identity, String roomName) {
        this.identity = identity;
        this.roomName = roomName;
    }

    public String getIdentity() {
        return identity;
    }

    String getRoomName() {
        return roomName;
    }

    public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }

    synchronized Listener getListener() {
        return listener;
    }

    public synchronized List<RemoteAudioTrackPublication> getRemoteAudioTracks() {
        return new ArrayList<>(audioTracks);
    }

    public synchronized List<RemoteVideoTrackPublication> getRemoteVideoTracks() {
        return new ArrayList<>(videoTracks);
    }

    public synchronized List<RemoteDataTrackPublication> getRemoteDataTracks() {
        return new ArrayList<>(dataTracks);
    }

    public interface Listener {
        void onAudioTrackPublished(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication);

        void onAudioTrackUnpublished(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication);

        void onAudioTrackSubscribed(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication, RemoteAudioTrack remoteAudioTrack);

        void onAudioTrackSubscriptionFailed(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication, TwilioException twilioException);

        void onAudioTrackUnsubscribed(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication, RemoteAudioTrack remoteAudioTrack);

        void onVideoTrackPublished(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication);

        void onVideoTrackUnpublished(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication);

        void onVideoTrackSubscribed(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication, RemoteVideoTrack remoteVideoTrack);

        void onVideoTrackSubscriptionFailed(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication, TwilioException twilioException);

        void onVideoTrackUnsubscribed(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication, RemoteVideoTrack remoteVideoTrack);

        void onDataTrackPublished(RemoteParticipant remoteParticipant, RemoteDataTrackPublication remoteDataTrackPublication);

        void onDataTrackSubscribed(RemoteParticipant remoteParticipant, RemoteDataTrackPublication remoteDataTrackPublication, RemoteDataTrack remoteDataTrack);

        void onDataTrackSubscriptionFailed(RemoteParticipant remoteParticipant, RemoteDataTrackPublication remoteDataTrackPublication, TwilioException twilioException);

        void onDataTrackUnpublished(RemoteParticipant remoteParticipant, RemoteDataTrackPublication remoteDataTrackPublication);

        void onDataTrackUnsubscribed(RemoteParticipant remoteParticipant, RemoteDataTrackPublication remoteDataTrackPublication, RemoteDataTrack remoteDataTrack);

        void onAudioTrackEnabled(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication);

        void onAudioTrackDisabled(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication);

        void onVideoTrackEnabled(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication);

        void onVideoTrackDisabled(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication);
    }
}
