package com.cytevex.android.cytevex.data.CytevexAlarmManager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CytevexAlarmManagerAutoStart : BroadcastReceiver() {
    /**
     * Kept in the companion so the hour, minute and scheduleAlarms are reachable without a
     * receiver instance.
     */
    companion object {
        val NOTIFICATION_HOUR = 6
        val NOTIFICATION_MINUTE = 0

        fun scheduleAlarms(context: Context) {
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
    }
}
