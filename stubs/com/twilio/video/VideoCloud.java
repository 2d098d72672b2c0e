// Stand-in for the Twilio video cloud (its rooms and the people in them): tests and the stub backend drive the remote side here.
package com.twilio.video;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rooms are found by name. Remote participants may join before or after this device connects.
 * Every change and every listener call runs on the main looper, in the order it was asked for.
 */
public final class VideoCloud {
    private static final Map<String, List<RemoteParticipant>> PARTICIPANTS = new HashMap<>();
    private static final Map<String, List<Room>> CONNECTED = new HashMap<>();
    private static Handler mainHandler;

    private VideoCloud() {
    }

    /** Adds a participant to the room; connected rooms hear onParticipantConnected. */
    public static RemoteParticipant connectParticipant(final String roomName, String identity) {
        final RemoteParticipant participant = new RemoteParticipant(identity, roomName);
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (VideoCloud.class) {
                    listOf(PARTICIPANTS, roomName).add(participant);
                }
                for (Room room : connectedRooms(roomName)) {
                    room.getListener().onParticipantConnected(room, participant);
                }
            }
        });
        return participant;
    }

    /** Removes the participant; its tracks are unsubscribed and unpublished first. */
    public static void disconnectParticipant(final RemoteParticipant participant) {
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (VideoCloud.class) {
                    if (!listOf(PARTICIPANTS, participant.getRoomName()).remove(participant)) {
                        return;
                    }
                }
                boolean seen = !connectedRooms(participant.getRoomName()).isEmpty();
                RemoteParticipant.Listener listener = participant.getListener();
                if (seen && listener != null) {
                    for (RemoteAudioTrackPublication p : participant.getRemoteAudioTracks()) {
                        listener.onAudioTrackUnsubscribed(participant, p, p.getRemoteAudioTrack());
                        listener.onAudioTrackUnpublished(participant, p);
                    }
                    for (RemoteVideoTrackPublication p : participant.getRemoteVideoTracks()) {
                        listener.onVideoTrackUnsubscribed(participant, p, p.getRemoteVideoTrack());
                        listener.onVideoTrackUnpublished(participant, p);
                    }
                    for (RemoteDataTrackPublication p : participant.getRemoteDataTracks()) {
                        listener.onDataTrackUnsubscribed(participant, p, p.getRemoteDataTrack());
                        listener.onDataTrackUnpublished(participant, p);
                    }
                }
                for (Room room : connectedRooms(participant.getRoomName())) {
                    room.getListener().onParticipantDisconnected(room, participant);
                }
            }
        });
    }

    public static RemoteAudioTrackPublication publishAudioTrack(final RemoteParticipant participant) {
        final RemoteAudioTrackPublication publication =
            new RemoteAudioTrackPublication(new RemoteAudioTrack(participant.getIdentity() + "-audio"));
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (participant) {
                    participant.audioTracks.add(publication);
                }
                announce(participant, publication);
            }
        });
        return publication;
    }

    public static RemoteVideoTrackPublication publishVideoTrack(final RemoteParticipant participant) {
        final RemoteVideoTrackPublication publication =
            new RemoteVideoTrackPublication(new RemoteVideoTrack(participant.getIdentity() + "-video", true));
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (participant) {
                    participant.videoTracks.add(publication);
                }
                announce(participant, publication);
            }
        });
        return publication;
    }

    public static RemoteDataTrackPublication publishDataTrack(final RemoteParticipant participant) {
        final RemoteDataTrackPublication publication =
            new RemoteDataTrackPublication(new RemoteDataTrack(participant.getIdentity() + "-data"));
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (participant) {
                    participant.dataTracks.add(publication);
                }
                announce(participant, publication);
            }
        });
        return publication;
    }

    /** Sends a text message on the participant's first data track (publishDataTrack before). */
    public static void sendMessage(final RemoteParticipant participant, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                List<RemoteDataTrackPublication> tracks = participant.getRemoteDataTracks();
                if (tracks.isEmpty()) {
                    throw new IllegalStateException(participant.getIdentity() + " has published no data track");
                }
                if (connectedRooms(participant.getRoomName()).isEmpty()) {
                    return;
                }
                RemoteDataTrack track = tracks.get(0).getRemoteDataTrack();
                RemoteDataTrack.Listener listener = track.getListener();
                if (listener != null) {
                    listener.onMessage(track, message);
                }
            }
        });
    }

    /** The remote side mutes or unmutes its audio; connected rooms hear it. */
    public static void setAudioEnabled(final RemoteParticipant participant, final boolean enabled) {
        post(new Runnable() {
            @Override
            public void run() {
                RemoteParticipant.Listener listener = participant.getListener();
                for (RemoteAudioTrackPublication p : participant.getRemoteAudioTracks()) {
                    p.setTrackEnabled(enabled);
                    if (listener != null && !connectedRooms(participant.getRoomName()).isEmpty()) {
                        if (enabled) {
                            listener.onAudioTrackEnabled(participant, p);
                        } else {
                            listener.onAudioTrackDisabled(participant, p);
                        }
                    }
                }
            }
        });
    }

    /** The remote side turns its video on or off; connected rooms hear it. */
    public static void setVideoEnabled(final RemoteParticipant participant, final boolean enabled) {
        post(new Runnable() {
            @Override
            public void run() {
                RemoteParticipant.Listener listener = participant.getListener();
                for (RemoteVideoTrackPublication p : participant.getRemoteVideoTracks()) {
                    p.setTrackEnabled(enabled);
                    p.getRemoteVideoTrack().setEnabled(enabled);
                    if (listener != null && !connectedRooms(participant.getRoomName()).isEmpty()) {
                        if (enabled) {
                            listener.onVideoTrackEnabled(participant, p);
                        } else {
                            listener.onVideoTrackDisabled(participant, p);
                        }
                    }
                }
            }
        });
    }

    /** The text messages this device's data track sent to the participant, oldest first. */
    public static List<String> messagesReceivedBy(RemoteParticipant participant) {
        synchronized (participant) {
            return new ArrayList<>(participant.receivedMessages);
        }
    }

    /** This device's connections to the room that are currently connected. */
    public static synchronized List<Room> connectedRooms(String roomName) {
        return new ArrayList<>(listOf(CONNECTED, roomName));
    }

    public static synchronized List<RemoteParticipant> participants(String roomName) {
        return new ArrayList<>(listOf(PARTICIPANTS, roomName));
    }

    /** Empties every room, for a fresh start between tests. */
    public static synchronized void reset() {
        PARTICIPANTS.clear();
        CONNECTED.clear();
    }

    static void join(final Room room) {
        post(new Runnable() {
            @Override
            public void run() {
                if (room.getState() != Room.State.CONNECTING) {
                    return;
                }
                String token = room.getConnectOptions().getAccessToken();
                // Any token that is not blank connects here; the real cloud checks the token and
                // refuses one it cannot verify.
                if (token == null || token.trim().isEmpty()) {
                    room.setState(Room.State.DISCONNECTED);
                    room.getListener().onConnectFailure(room,
                        new TwilioException(TwilioException.ACCESS_TOKEN_INVALID_EXCEPTION, "Invalid Access Token"));
                    return;
                }
                synchronized (VideoCloud.class) {
                    listOf(CONNECTED, room.getName()).add(room);
                }
                room.setState(Room.State.CONNECTED);
                for (LocalDataTrack track : room.getConnectOptions().getDataTracks()) {
                    room.localParticipant().publishTrack(track);
                }
                room.getListener().onConnected(room);
                // Tracks published before this device came are announced once its listeners are set.
                for (RemoteParticipant participant : participants(room.getName())) {
                    for (RemoteAudioTrackPublication p : participant.getRemoteAudioTracks()) {
                        announce(participant, p);
                    }
                    for (RemoteVideoTrackPublication p : participant.getRemoteVideoTracks()) {
                        announce(participant, p);
                    }
                    for (RemoteDataTrackPublication p : participant.getRemoteDataTracks()) {
                        announce(participant, p);
                    }
                }
            }
        });
    }

    static void leave(final Room room) {
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (VideoCloud.class) {
                    listOf(CONNECTED, room.getName()).remove(room);
                }
                room.getListener().onDisconnected(room, null);
            }
        });
    }

    static List<RemoteParticipant> participantsSeenBy(Room room) {
        if (room.getState() != Room.State.CONNECTED && room.getState() != Room.State.RECONNECTING) {
            return new ArrayList<>();
        }
        return participants(room.getName());
    }

    /**
     * Every participant in the room gets the message, whether or not it has subscribed to
     * anything; in the real cloud only subscribers of this device's data track receive it.
     */
    static void deliver(Room room, String message) {
        for (RemoteParticipant participant : participants(room.getName())) {
            synchronized (participant) {
                participant.receivedMessages.add(message);
            }
        }
    }

    /**
     * Every callback runs on the main looper here; the real SDK calls room listeners on the looper
     * of the thread that called connect.
     */
    static void post(Runnable runnable) {
        synchronized (VideoCloud.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    /**
     * Publication is always followed at once by subscription, so the subscription-failed calls are
     * never made here; the real SDK can report a failed subscription instead.
     */
    private static void announce(RemoteParticipant participant, RemoteAudioTrackPublication p) {
        RemoteParticipant.Listener listener = participant.getListener();
        if (listener != null && !connectedRooms(participant.getRoomName()).isEmpty()) {
            listener.onAudioTrackPublished(participant, p);
            listener.onAudioTrackSubscribed(participant, p, p.getRemoteAudioTrack());
        }
    }

    private static void announce(RemoteParticipant participant, RemoteVideoTrackPublication p) {
        RemoteParticipant.Listener listener = participant.getListener();
        if (listener != null && !connectedRooms(participant.getRoomName()).isEmpty()) {
            listener.onVideoTrackPublished(participant, p);
            listener.onVideoTrackSubscribed(participant, p, p.getRemoteVideoTrack());
        }
    }

    private static void announce(RemoteParticipant participant, RemoteDataTrackPublication p) {
        RemoteParticipant.Listener listener = participant.getListener();
        if (listener != null && !connectedRooms(participant.getRoomName()).isEmpty()) {
            listener.onDataTrackPublished(participant, p);
            listener.onDataTrackSubscribed(participant, p, p.getRemoteDataTrack());
        }
    }

    private static <T> List<T> listOf(Map<String, List<T>> map, String roomName) {
        List<T> list = map.get(roomName);
        if (list == null) {
            list = new ArrayList<>();
            map.put(roomName, list);
        }
        return list;
    }
}
