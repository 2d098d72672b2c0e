package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Stands in for the chat socket service (wss://chat.clinic.example/app) that the app's
 * PusherWebSocket talks to. Frames are JSON text:
 * client -> server: {"event":"subscribe","channel":"appointment-ID","role":"patient","name":"..."},
 * {"event":"unsubscribe"}, {"event":"message","text":"...","time":"HH:mm"}, {"event":"typing"},
 * {"event":"end_typing"}, {"event":"late","text":"..."};
 * server -> client: {"event":"subscribed","channel":..,"members":[{"role","name"}..]} (the others
 * present), {"event":"member_joined"|"member_left","role","name"}, and every relayed event with the
 * sender's "role" and "name" added. A member is a socket or a member added by a test's own call.
 */
final class ChatRelay {

    /** One member of a channel; socket is null for a member a test adds through StubBackend. */
    static final class Member {
        final WebSocket socket;
        String channel;
        String role = "";
        String name = "";
        /** Frames relayed to a test-added member, kept for the test to read. */
        final List<JsonObject> received = new ArrayList<>();

        Member(WebSocket socket) {
            this.socket = socket;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, List<Member>> channels = new LinkedHashMap<>();
    private final Map<String, Member> virtualMembers = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> history = new LinkedHashMap<>();

    /** A listener for one upgraded connection. */
    WebSocketListener newListener() {
        return new WebSocketListener() {
            Member self;

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                self = new Member(webSocket);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                JsonObject frame;
                try {
                    frame = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    send(self, event("error", "text", "invalid frame"));
                    return;
                }
                onFrame(self, frame);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                leave(self);
                webSocket.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                leave(self);
            }
        };
    }

    synchronized void onFrame(Member from, JsonObject frame) {
        String type = str(frame, "event");
        switch (type) {
            case "subscribe": {
                String channel = str(frame, "channel");
                if (channel.isEmpty()) {
                    send(from, event("error", "text", "channel required"));
                    return;
                }
                leave(from);
                from.channel = channel;
                from.role = str(frame, "role");
                from.name = str(frame, "name");
                List<Member> members = channels.computeIfAbsent(channel, c -> new ArrayList<>());
                JsonArray present = new JsonArray();
                for (Member m : members) present.add(describe(m));
                members.add(from);
                JsonObject ok = event("subscribed", "channel", channel);
                ok.add("members", present);
                send(from, ok);
                broadcast(from, describe(from, "member_joined"));
                return;
            }
            case "unsubscribe":
                leave(from);
                return;
            case "message":
            case "typing":
            case "end_typing":
            case "late": {
                if (from.channel == null) {
                    send(from, event("error", "text", "not subscribed"));
                    return;
                }
                JsonObject out = frame.deepCopy();
                out.addProperty("role", from.role);
                out.addProperty("name", from.name);
                if (type.equals("message")) {
                    history.computeIfAbsent(from.channel, c -> new ArrayList<>()).add(out);
                }
                broadcast(from, out);
                return;
            }
            default:
                send(from, event("error", "text", "unknown event " + type));
        }
    }

    synchronized void leave(Member member) {
        if (member == null || member.channel == null) return;
        List<Member> members = channels.get(member.channel);
        if (members != null && members.remove(member)) {
            broadcast(member, describe(member, "member_left"));
            if (members.isEmpty()) channels.remove(member.channel);
        }
        member.channel = null;
    }

    /** A member with no socket joins a channel, as a remote participant's presence. */
    synchronized void joinVirtual(String channel, String role, String name) {
        Member member = virtualMembers.computeIfAbsent(channel + "/" + role, k -> new Member(null));
        JsonObject frame = event("subscribe", "channel", channel);
        frame.addProperty("role", role);
        frame.addProperty("name", name);
        onFrame(member, frame);
    }

    synchronized void leaveVirtual(String channel, String role) {
        Member member = virtualMembers.remove(channel + "/" + role);
        if (member != null) leave(member);
    }

    /** Sends a frame as the test-added member; false when it is not on the channel. */
    synchronized boolean sendVirtual(String channel, String role, JsonObject frame) {
        Member member = virtualMembers.get(channel + "/" + role);
        if (member == null || member.channel == null) return false;
        onFrame(member, frame);
        return true;
    }

    /** Frames relayed so far to the test-added member. */
    synchronized List<JsonObject> receivedByVirtual(String channel, String role) {
        Member member = virtualMembers.get(channel + "/" + role);
        return member == null ? new ArrayList<>() : new ArrayList<>(member.received);
    }

    /** Every message sent on the channel, oldest first. */
    synchronized List<JsonObject> messages(String channel) {
        return new ArrayList<>(history.getOrDefault(channel, new ArrayList<>()));
    }

    /** Roles of the members currently on the channel. */
    synchronized List<String> presentRoles(String channel) {
        List<String> roles = new ArrayList<>();
        for (Member m : channels.getOrDefault(channel, new ArrayList<>())) roles.add(m.role);
        return roles;
    }

    private void broadcast(Member from, JsonObject frame) {
        List<Member> members = channels.get(from.channel);
        if (members == null) return;
        for (Member m : new ArrayList<>(members)) {
            if (m != from) send(m, frame);
        }
    }

    private void send(Member to, JsonObject frame) {
        if (to == null) return;
        if (to.socket == null) to.received.add(frame);
        else to.socket.send(gson.toJson(frame));
    }

    private static JsonObject describe(Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("role", m.role);
        o.addProperty("name", m.name);
        return o;
    }

    private static JsonObject describe(Member m, String type) {
        JsonObject o = describe(m);
        o.addProperty("event", type);
        return o;
    }

    private static JsonObject event(String type, String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("event", type);
        o.addProperty(key, value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
