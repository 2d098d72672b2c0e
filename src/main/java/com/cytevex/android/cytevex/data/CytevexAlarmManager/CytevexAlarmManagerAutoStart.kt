package com.cytevex.android.cytevex.data.CytevexAlarmManager

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.Calendar

class CytevexAlarmManagerAutoStart : BroadcastReceiver() {
    /**
     * Kept in the companion so the hour, minute and scheduleAlarms are reachable without a
     * receiver instance.
     */
    companion object {
        val NOTIFICATION_HOUR = 6
        val NOTIFICATION_MINUTE = 0

        /**
         * Sets the daily alarm at NOTIFICATION_HOUR:NOTIFICATION_MINUTE (the next one to come) that
         * delivers to CytevexAlarmManagerReceiver. The same PendingIntent replaces any earlier alarm.
         */
        fun scheduleAlarms(context: Context) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntent = PendingIntent.getBroadcast(
                context, 0, Intent(context, CytevexAlarmManagerReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, NOTIFICATION_HOUR)
            calendar.set(Calendar.MINUTE, NOTIFICATION_MINUTE)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            if (calendar.timeInMillis <= System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
        }
    }

    /**
     * Alarms are lost on reboot: the boot broadcast schedules the daily one again.
     */
    override fun onReceive(context: Context, intent: Intent) {
        scheduleAlarms(context)
    }
}
