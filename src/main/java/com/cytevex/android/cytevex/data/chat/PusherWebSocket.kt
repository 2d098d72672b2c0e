package com.cytevex.android.cytevex.data.chat

import com.cytevex.android.cytevex.data.http.retrofit.StubHostInterceptor
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONException
import org.json.JSONObject
import unnamed.ChatMessage
import unnamed.toTimeString

/**
 * The consultation chat: one socket to the chat service, joined to the appointment's channel.
 * Frames are JSON objects with an "event": this side sends subscribe (channel, role, name),
 * unsubscribe, message (text, time), typing and end_typing; the service sends subscribed (the
 * members already present), member_joined, member_left, and the other side's message, typing,
 * end_typing and late (text). Callbacks run on OkHttp's socket thread.
 */
object PusherWebSocket {

    const val CHAT_URL = "wss://chat.clinic.example/app"
    private const val CHANNEL_PREFIX = "appointment-"
    private const val ROLE_PATIENT = "patient"
    // Type of a centered system bubble in ChatMessageAdapter (1 sent, 2 received, 3 typing)
    private const val TYPE_SYSTEM = 0

    /** True while someone other than the patient (the practitioner) is on the channel. */
    @Volatile
    var remoteUserIsPresentForChat = false
        private set

    /** Messages of the current appointment, oldest first. */
    val messageList = ArrayList<ChatMessage>()

    /** The open chat screen, set while it is resumed. */
    var chatCallback: ChatCallback? = null

    /** The consultation screen, told of presence, unread messages and delay notices. */
    var appointmentCallback: AppointmentCallback? = null

    private val client = OkHttpClient.Builder()
            .addInterceptor(StubHostInterceptor())
            .pingInterval(30, TimeUnit.SECONDS)
            .build()

    private var webSocket: WebSocket? = null
    private var appointmentId: String? = null

    /** Opens the socket and joins the appointment's channel; the message list is kept for the same appointment. */
    @Synchronized
    fun connect(appointmentId: String, userName: String = "") {
        if (webSocket != null && this.appointmentId == appointmentId) return
        disconnect()
        if (this.appointmentId != appointmentId) {
            synchronized(messageList) { messageList.clear() }
        }
        this.appointmentId = appointmentId
        val request = Request.Builder().url(CHAT_URL).build()
        webSocket = client.newWebSocket(request, Listener(appointmentId, userName))
    }

    /** Leaves the channel and closes the socket. */
    @Synchronized
    fun disconnect() {
        webSocket?.let {
            it.send(JSONObject().put("event", "unsubscribe").toString())
            it.close(1000, null)
        }
        webSocket = null
        remoteUserIsPresentForChat = false
    }

    /** Keeps the message and sends it; false when no socket is open. */
    fun sendMessage(message: ChatMessage): Boolean {
        synchronized(messageList) { messageList.add(message) }
        return send(JSONObject().put("event", "message").put("text", message.text).put("time", message.time))
    }

    fun sendUserTyping(): Boolean = send(JSONObject().put("event", "typing"))

    fun sendUserEndTyping(): Boolean = send(JSONObject().put("event", "end_typing"))

    private fun send(frame: JSONObject): Boolean = webSocket?.send(frame.toString()) ?: false

    private fun onRemotePresence(present: Boolean) {
        if (remoteUserIsPresentForChat == present) return
        remoteUserIsPresentForChat = present
        if (present) {
            chatCallback?.onRemoteUserReconnected()
            appointmentCallback?.onRemoteUserConnected()
        } else {
            chatCallback?.onRemoteUserDisconnected()
            appointmentCallback?.onRemoteUserDisconnected()
        }
    }

    private fun onReceived(message: ChatMessage) {
        synchronized(messageList) { messageList.add(message) }
        val chat = chatCallback
        if (chat != null) chat.onNewMessage(message) else appointmentCallback?.onMessageAvailable(true)
    }

    private class Listener(val appointmentId: String, val userName: String) : WebSocketListener() {

        private fun isCurrent(socket: WebSocket) = webSocket === socket

        override fun onOpen(webSocket: WebSocket, response: Response) {
            webSocket.send(JSONObject()
                    .put("event", "subscribe")
                    .put("channel", CHANNEL_PREFIX + appointmentId)
                    .put("role", ROLE_PATIENT)
                    .put("name", userName)
                    .toString())
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (!isCurrent(webSocket)) return
            val frame = try {
                JSONObject(text)
            } catch (e: JSONException) {
                return
            }
            val role = frame.optString("role")
            when (frame.optString("event")) {
                "subscribed" -> {
                    val members = frame.optJSONArray("members")
                    var present = false
                    for (i in 0 until (members?.length() ?: 0)) {
                        if (members!!.getJSONObject(i).optString("role") != ROLE_PATIENT) present = true
                    }
                    onRemotePresence(present)
                }
                "member_joined" -> if (role != ROLE_PATIENT) onRemotePresence(true)
                "member_left" -> if (role != ROLE_PATIENT) onRemotePresence(false)
                "message" -> onReceived(ChatMessage(2, frame.optString("time").ifEmpty { Date().toTimeString() },
                        frame.optString("text")))
                "typing" -> chatCallback?.onUserTyping()
                "end_typing" -> chatCallback?.onUserEndTyping()
                "late" -> {
                    val notice = ChatMessage(TYPE_SYSTEM, Date().toTimeString(), frame.optString("text"))
                    synchronized(messageList) { messageList.add(notice) }
                    chatCallback?.onNewMessage(notice)
                    appointmentCallback?.showLateMessage(notice.text)
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (isCurrent(webSocket)) onRemotePresence(false)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (!isCurrent(webSocket)) return
            synchronized(PusherWebSocket) { PusherWebSocket.webSocket = null }
            onRemotePresence(false)
        }
    }
}
