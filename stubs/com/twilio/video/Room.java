// Stand-in for com.twilio.video.Room (a room of the video cloud): the local side of one connection and its listener.
package com.twilio.video;

import java.util.List;

public class Room {
    public enum State {
        CONNECTING, CONNECTED, RECONNECTING, DISCONNECTED
    }

    private final ConnectOptions connectOptions;
    private final Listener listener;
    private final LocalParticipant localParticipant;
    private volatile State state = State.CONNECTING;

    Room(ConnectOptions connectOptions, Listener listener) {
        this.connectOptions = connectOptions;
        this.listener = listener;
        this.localParticipant = new LocalParticipant(this);
    }

    public String getName() {
        return connectOptions.getRoomName();
    }

    public State getState() {
        return state;
    }

    /** Null until the room is connected, as with the real SDK. */
    public LocalParticipant getLocalParticipant() {
        return state == State.CONNECTED || state == State.RECONNECTING ? localParticipant : null;
    }

    /** The other participants of the room while this side is connected. */
    public List<RemoteParticipant> getRemoteParticipants() {
        return VideoCloud.participantsSeenBy(this);
    }

    public void disconnect() {
        if (state == State.DISCONNECTED) {
            return;
        }
        state = State.DISCONNECTED;
        VideoCloud.leave(this);
    }

    ConnectOptions getConnectOptions() {
        return connectOptions;
    }

    Listener getListener() {
        return listener;
    }

    LocalParticipant localParticipant() {
        return localParticipant;
    }

    void setState(State state) {
        this.state = state;
    }

    /**
     * VideoCloud only ever calls onConnected, onConnectFailure, onDisconnected and the participant
     * calls here; the real room also reports reconnecting, reconnected and recording changes.
     */
    public interface Listener {
        void onConnected(Room room);

        void onConnectFailure(Room room, TwilioException twilioException);

        void onReconnecting(Room room, TwilioException twilioException);

        void onReconnected(Room room);

        void onDisconnected(Room room, TwilioException twilioException);

        void onParticipantConnected(Room room, RemoteParticipant remoteParticipant);

        void onParticipantDisconnected(Room room, RemoteParticipant remoteParticipant);

        void onRecordingStarted(Room room);

        void onRecordingStopped(Room room);
    }
}
