/*
 * Shows a one-to-one chat screen backed by the shared PusherWebSocket object. On creation it fills
 * the list from PusherWebSocket.messageList, sets up a typing notifier and a send button, and sets
 * the presence views. While resumed, it registers itself as PusherWebSocket.chatCallback, so
 * incoming messages, typing events and presence changes arrive through the ChatCallback methods.
 * Each of those methods moves to the UI thread before it touches views. onPause clears the
 * callback, so the screen reacts only while it is in the foreground.
 */
package com.cytevex.android.cytevex.screen.chat

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.chat.ChatCallback
import com.cytevex.android.cytevex.data.chat.PusherWebSocket
import com.cytevex.android.cytevex.screen.common.BaseActivity
import java.util.Date
import dagger.android.AndroidInjection
import unnamed.ChatMessage
import unnamed.ChatMessageAdapter
import androidx.core.view.WindowInsetsControllerCompat
import unnamed.toTimeString

class ChatActivity : BaseActivity(), ChatCallback {
    private lateinit var messageInput: EditText
    private lateinit var sendButton: TextView
    private lateinit var chatMessageAdapter: ChatMessageAdapter
    private lateinit var recycleView: RecyclerView

    private lateinit var remoteStatus: TextView

    private lateinit var chatToolbar: Toolbar

    /**
     * Pending end-of-typing task. It is created on the first non-empty edit while not typing, and
     * it runs 5 seconds later.
     */
    private var typingRunnable: Runnable? = null

    /**
     * True from the moment the typing signal is sent until the delayed end signal runs. This
     * limits typing events to one per typing period rather than one per keystroke.
     */
    private var isTyping: Boolean = false

    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity.
     */
    private val typingHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, which is the order dagger-android uses for
        // activities.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        // Context.getColor(Int) needs API 23, so the status bar is tinted only on M and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsetsControllerCompat(window, window.decorView).setAppearanceLightStatusBars(true)
            window.statusBarColor = getColor(R.color.refonte_background_color)
        }

        messageInput = findViewById(R.id.message)
        sendButton = findViewById(R.id.send_message)
        chatToolbar = findViewById(R.id.chat_toolbar)
        setSupportActionBar(chatToolbar)
        recycleView = findViewById(R.id.message_list)
        remoteStatus = findViewById(R.id.remote_status)
        layoutManager = LinearLayoutManager(this)
        // Stacking from the end keeps a short list anchored at the bottom, next to the input
        // field.
        layoutManager.stackFromEnd = true
        recycleView.setHasFixedSize(true)
        recycleView.layoutManager = layoutManager
        // Sets the initial presence banner. After this, onResume and the presence callbacks keep
        // it current.
        if (!PusherWebSocket.remoteUserIsPresentForChat)
            remoteStatus.visibility = View.VISIBLE
        else {
            remoteStatus.visibility = View.GONE
        }
        chatMessageAdapter = ChatMessageAdapter(this)
        recycleView.adapter = chatMessageAdapter


        // Shows the messages already collected in the shared list, including those received before
        // this screen opened.
        chatMessageAdapter.replaceMessages(PusherWebSocket.messageList)

        // If the extra is missing, the string template prints "null" as the name.
        val interlocuteurName = intent.getStringExtra(interlocuteurNameKey)
        chatToolbar.title = "Discussion avec \n$interlocuteurName"

        messageInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Example: the first character typed sends the typing event and sets isTyping.
                // Later keystrokes skip this block until the runnable resets the flag 5 seconds
                // after that first edit.
                if (!isTyping && !editable.isNullOrEmpty()) {
                    PusherWebSocket.sendUserTyping()
                    isTyping = true
                    // Tells the remote user that typing stopped once the delay has passed
                    typingRunnable = Runnable {
                        isTyping = false
                        PusherWebSocket.sendUserEndTyping()
                    }
                    // The delay is not rescheduled by later edits, so the end signal follows the
                    // first edit by a fixed 5000 ms.
                    typingHandler.postDelayed(typingRunnable!!, 5000L)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        sendButton.setOnClickListener {
            // Without a present remote user, a toast is shown and the input text is kept unsent.
            if (!PusherWebSocket.remoteUserIsPresentForChat) {
                Toast.makeText(this, "pa ni moun", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            if (!messageInput.text.isNullOrEmpty()) {
                // The message is added to the adapter before it is sent, so it appears
                // immediately. The input is cleared only after both steps.
                val chatMessage = ChatMessage(1, Date().toTimeString(), messageInput.text.toString().trim())
                chatMessageAdapter.addMessage(chatMessage)
                PusherWebSocket.sendMessage(chatMessage)
                messageInput.setText("")
                scrollToLastMessage()
                hideKeyboard(messageInput)
            }
        }

        // Matches presence when the screen opens. onResume and the disconnect and reconnect
        // callbacks keep it in sync afterwards.
        sendButton.isEnabled = PusherWebSocket.remoteUserIsPresentForChat
    }


    /**
     * Posting defers the scroll until the view processes its queue, after the item change made by
     * the caller.
     */
    private fun scrollToLastMessage() {
        recycleView.post {
            recycleView.smoothScrollToPosition(chatMessageAdapter.messages.size)
        }
    }


    /**
     * Removing the typing indicator first lets the new message take its place at the end of the
     * list.
     */
    override fun onNewMessage(chatMessage: ChatMessage) {
        runOnUiThread {
            chatMessageAdapter.removeTypingIndicator()
            chatMessageAdapter.addMessage(chatMessage)
            scrollToLastMessage()

        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home arrow behaves like the back button, and the super result is still
            // returned.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Cleared on pause and set again in onResume, so socket events reach this screen only
        // while it is in the foreground. Messages during a pause are not replayed here; onResume
        // reads presence again.
        PusherWebSocket.chatCallback = null
        super.onPause()
    }

    /**
     * Shows the absence banner and disables sending. onRemoteUserReconnected reverses both.
     */
    override fun onRemoteUserDisconnected() {
        runOnUiThread {
            remoteStatus.visibility = View.VISIBLE
            sendButton.isEnabled = false
        }

    }

    override fun onRemoteUserReconnected() {
        runOnUiThread {
            sendButton.isEnabled = true
            remoteStatus.visibility = View.GONE
        }

    }

    override fun onResume() {
        super.onResume()
        // Re-registers for socket events, then applies the current presence through the same two
        // callbacks.
        PusherWebSocket.chatCallback = this
        // Presence may have changed while no callback was set.
        if (PusherWebSocket.remoteUserIsPresentForChat) onRemoteUserReconnected() else onRemoteUserDisconnected()
    }

    override fun onUserEndTyping() {
        runOnUiThread {
            chatMessageAdapter.removeTypingIndicator()
        }
    }

    override fun onUserTyping() {
        runOnUiThread {
            chatMessageAdapter.showTypingIndicator()
            scrollToLastMessage()
        }
    }

    /**
     * The key is private but exposed through a getter, so callers that start this screen put the
     * name extra under the same key.
     */
    companion object {
        private val interlocuteurNameKey = "KEY_FOR_INTERLOCUTEUR_NAME"

        fun getInterlocuteurNameKey(): String {
            return interlocuteurNameKey
        }
    }

}
