/*
 * Turns each incoming FCM message into a system notification that opens HomeActivity, and keeps
 * the server's FCM token current. onMessageReceived hands the message to handleMessage, then to
 * showNotification. showNotification drops the message unless it has a type and an appointment or
 * encounter UUID. It maps the type to a NotificationType, and buildExchangeModel copies the UUIDs
 * into a NotificationExchangeModel. For most practitioner types, buildExchangeModel also
 * broadcasts a reload to HomeFragment. Both the type and the model travel as Intent extras inside
 * a PendingIntent attached to the notification.
 */
package com.cytevex.android.cytevex.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.cytevex.android.cytevex.CytevexConnectApplication
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.NotificationExchangeModel
import com.cytevex.android.cytevex.screen.home.HomeActivity
import com.cytevex.android.cytevex.screen.home.HomeFragment

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.cytevex.android.cytevex.data.http.dto.PostFCMTokenDto
import io.reactivex.rxjava3.schedulers.Schedulers

class CytevexFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val NOTIFICATION_TYPE_KEY = "KEY_FOR_NOTIFICATION_TYPE"
        private const val EXCHANGE_DATA_KEY = "KEY_FOR_NOTIFICATION_EXCHANGE_DATA"

        /**
         * The getters expose the private extra names, so a class reading the Intent can use the
         * same keys this service writes.
         */
        val notificationTypeKey: String get() {
            return NOTIFICATION_TYPE_KEY
        }

        val exchangeDataKey: String get() {
            return EXCHANGE_DATA_KEY
        }
    }

    /**
     * Every received message is shown as a notification; no payload is handled silently here.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        handleMessage(remoteMessage)
    }

    /**
     * A new token goes through the app's FCM-token path: posted unless it is the one last sent
     * (PrefsStore.olcCarambar), which is updated only on success, so a failed post is retried by
     * HomeActivity's next subscribeFcmToken.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val component = (application as CytevexConnectApplication).component
        val sharedPreferencesManager = component.sharedPreferencesManager.get()
        if (sharedPreferencesManager.olcCarambar == token) return
        component.userRepository.get().postFcmToken(PostFCMTokenDto(token))
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    sharedPreferencesManager.olcCarambar = token
                }
            }, { })
    }

    fun showNotification(message: RemoteMessage) {
        //set the activity that will open when user taps the message
        val intent = Intent(this@CytevexFirebaseMessagingService, HomeActivity::class.java)
        // CLEAR_TOP finishes any activities above an existing HomeActivity, so the tap lands on
        // HomeActivity instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // prepare intent which is triggered if the
        // notification is selected

        val pickedData = message.data
        val type = pickedData["type"]

        // && binds tighter than ||, so this returns when type is missing, or when both UUIDs are
        // null or empty. For example, type "ready-appointment" with only appointmentUUID "a1"
        // passes this check.
        if (type == null || pickedData[NotificationType.appointmentUUIDKey].isNullOrEmpty() && pickedData[NotificationType.encounterUUIDKey].isNullOrEmpty() ) return

        // An unrecognised type string maps to NONE instead of throwing.
        val notificationType = NotificationType.fromKey(type)
        intent.putExtra(NOTIFICATION_TYPE_KEY, notificationType)

        // Besides building the model, this may send the HomeFragment reload broadcast, and it does
        // so before the notification is posted.
        val exchangeData = buildExchangeModel(notificationType, message)
        intent.putExtra(EXCHANGE_DATA_KEY, exchangeData)

        ContextCompat.getDrawable(applicationContext, R.drawable.ic_picto_notification)
        // A missing notification payload or an empty body both yield the same fallback text.
        val notificationBody = when {
            null!=message.notification -> when {
                message.notification!!.body.isNullOrEmpty() -> "no body receive"
                else -> message.notification!!.body!!
            }
            else -> "no body receive"
        }

        // pending intent to handle launch of Activity in intent above
        val pendingIntent: PendingIntent = when {
            // From API 23 the PendingIntent is made immutable. FLAG_ONE_SHOT lets it fire only
            // once; FLAG_UPDATE_CURRENT gives it this message's extras.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> PendingIntent.getActivity(
                    this@CytevexFirebaseMessagingService, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            )
            else -> PendingIntent.getActivity(
                    this@CytevexFirebaseMessagingService, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notificationSound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        //build notification
        val notificationBuilder = NotificationCompat.Builder(applicationContext, CytevexConnectApplication.CHANNEL_ID)

        // The title falls back to "Cytevex" when the payload or its title is null or empty.
        val senderName = when {
            null!=message.notification -> when {
                message.notification!!.title.isNullOrEmpty() -> "Cytevex"
                else -> message.notification!!.title!!
            }
            else -> "Cytevex"
        }

        val builtNotification = notificationBuilder
                .setSmallIcon(R.drawable.ic_picto_notification_status_bar)
                .setContentTitle(senderName)
                .setWhen(System.currentTimeMillis())
                .setContentText(notificationBody)
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setPriority(4)
                .setContentIntent(pendingIntent)
                .build()

        // Every notification uses id 0, so a new one replaces any earlier one still shown.
        // PendingIntent request code 0 with FLAG_UPDATE_CURRENT likewise reuses one PendingIntent.
        notificationManager.notify(0, builtNotification)
    }

    /**
     * Practitioner types need appointmentUUID in the data, and READY_APPOINTMENT needs both UUIDs;
     * the !! reads throw if a required key is absent. NONE, MISS_PAIEMENT_METHOD_APPOINTMENT and
     * any other type return an empty model.
     */
    fun buildExchangeModel(type: NotificationType, message: RemoteMessage): NotificationExchangeModel {
        val model = NotificationExchangeModel()

        when (type) {
            NotificationType.PRACTITIONNER_CREATE_APPOINTMENT,
            NotificationType.PRACTITIONNER_ACCEPT_APPOINTMENT,
            NotificationType.PRACTITIONNER_CANCEL_APPOINTMENT,
            NotificationType.PRACTITIONNER_REMINDER_APPOINTMENT,
            NotificationType.PRACTITIONNER_SHARED_DOCUMENT_APPOINTMENT,
            NotificationType.PRACTITIONNER_ACCESS_DOCUMENT_APPOINTMENT,
            NotificationType.PRACTITIONNER_EDIT_DOCUMENT_APPOINTMENT,
            NotificationType.PRACTITIONNER_REFUSE_APPOINTMENT -> {
                // The reload broadcast is sent only for the practitioner types listed above, not
                // for READY_APPOINTMENT.
                val reloadIntent = Intent(HomeFragment.reloadAction)
                sendBroadcast(reloadIntent)
                val appointmentId = message.data[NotificationType.appointmentUUIDKey]!!
                model.appointmentUUID = appointmentId
            }
            NotificationType.READY_APPOINTMENT -> {
                val appointmentId = message.data[NotificationType.appointmentUUIDKey]!!
                model.appointmentUUID = appointmentId
                val encounterId = message.data[NotificationType.encounterUUIDKey]!!
                model.encounterUUID = encounterId
            }
            else -> {
            }
        }

        return model
    }

    /**
     * A null message fails here with a NullPointerException before anything is shown.
     */
    fun handleMessage(message: RemoteMessage?) {
        showNotification(message!!)
    }
}
