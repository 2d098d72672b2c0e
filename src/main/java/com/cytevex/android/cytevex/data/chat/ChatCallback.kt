/*
 * Listener for chat events: typing state, new messages, and the remote user leaving or returning.
 */
package com.cytevex.android.cytevex.data.chat

import unnamed.ChatMessage

interface ChatCallback {
    fun onUserTyping()
    fun onUserEndTyping()
    fun onNewMessage(message: ChatMessage)
    fun onRemoteUserDisconnected()
    fun onRemoteUserReconnected()
}
