/*
 * Turns the daily alarm into local appointment reminders. onReceive injects its fields, copies the
 * stored JWT onto the request interceptor and then fetches the appointment list on an IO thread.
 * Each of today's appointments that is not cancelled goes to showReminder, which posts one
 * notification for it. The broadcast is held open with goAsync until that request succeeds or
 * fails.
 */
package com.cytevex.android.cytevex.data.CytevexAlarmManager

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.cytevex.android.cytevex.CytevexConnectApplication
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Appointment
import com.cytevex.android.cytevex.data.model.NotificationExchangeModel

import com.cytevex.android.cytevex.data.repository.PlatformAppointmentRxRepository
import com.cytevex.android.cytevex.data.retrofit.RequestInterceptorPlatform
import com.cytevex.android.cytevex.fcm.CytevexFirebaseMessagingService
import com.cytevex.android.cytevex.fcm.NotificationType
import com.cytevex.android.cytevex.screen.home.HomeActivity
import dagger.android.AndroidInjection
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.PrefsStore
import unnamed.isSameDay
import unnamed.toTimeString
import java.util.Date

class CytevexAlarmManagerReceiver : BroadcastReceiver() {

    /**
     * These lateinit fields are set only by AndroidInjection.inject in onReceive, so reading them
     * before injection throws.
     */
    lateinit var sharedPreferencesManager: PrefsStore
    lateinit var platformAppointmentRxRepository: PlatformAppointmentRxRepository
    lateinit var requestInterceptorPlatform: RequestInterceptorPlatform

    /**
     * The daily alarm: loads the patient's appointments with the stored platform JWT and posts a
     * reminder for each one of today that is not cancelled. Without a stored JWT (signed out)
     * nothing is loaded.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Must come first, because every field used below is unset until this call.
        AndroidInjection.inject(this, context)
        val jwt = sharedPreferencesManager.tokenJwt
        if (jwt.isEmpty()) return
        // The token is placed on the interceptor before the repository call below is made.
        requestInterceptorPlatform.jwt = jwt

        // goAsync keeps the broadcast alive after onReceive returns, and both the success and the
        // error path call finish exactly once.
        val pendingResult = goAsync()
        platformAppointmentRxRepository.getAppointementListForHome()
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                val now = Date()
                // For example, an appointment starting at 14:00 today that is not cancelled gets a
                // reminder, while one starting tomorrow or a cancelled one today is skipped.
                response.data.filter { it.start.isSameDay(now) && !it.isCancelled() }
                    .forEach { showReminder(context, it) }
                pendingResult.finish()
            }, {
                // The error is dropped and no reminder is shown, but finish still ends the
                // broadcast.
                pendingResult.finish()
            })
    }

    /**
     * Tapping the reminder opens HomeActivity with the same extras as a reminder push, so Home
     * opens the appointment.
     */
    private fun showReminder(context: Context, appointment: Appointment) {
        val intent = Intent(context, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(CytevexFirebaseMessagingService.notificationTypeKey, NotificationType.PRACTITIONNER_REMINDER_APPOINTMENT)
        intent.putExtra(CytevexFirebaseMessagingService.exchangeDataKey, NotificationExchangeModel(appointment.id))
        // The same code is used as the PendingIntent request code and the notification id.
        // Reposting one appointment therefore replaces its notification, and two appointments
        // whose ids have equal hashCodes share one.
        val requestCode = appointment.id.hashCode()
        val pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT)

        // The text is filled with the appointment's start time and the practitioner's name.
        val text = context.getString(R.string.reminder_notification_text, appointment.start.toTimeString(),
            appointment.practitioner.getNameOfPractitioner())
        val notification = NotificationCompat.Builder(context, CytevexConnectApplication.CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_picto_notification_status_bar)
            .setContentTitle(context.getString(R.string.reminder_notification_title))
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(requestCode, notification)
    }
}
