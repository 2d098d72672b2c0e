/*
 * Listener for remote user presence, message availability and late notices during an appointment.
 */
package com.cytevex.android.cytevex.data.chat

interface AppointmentCallback {
    fun onRemoteUserConnected()
    fun onRemoteUserDisconnected()
    fun onMessageAvailable(isAvailable: Boolean)
    fun showLateMessage(message: String)
}
