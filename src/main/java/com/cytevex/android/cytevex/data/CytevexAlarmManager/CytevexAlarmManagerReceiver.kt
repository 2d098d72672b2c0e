package com.cytevex.android.cytevex.data.CytevexAlarmManager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.cytevex.android.cytevex.data.repository.PlatformAppointmentRxRepository
import com.cytevex.android.cytevex.data.retrofit.RequestInterceptorPlatform
import unnamed.PrefsStore

class CytevexAlarmManagerReceiver : BroadcastReceiver() {

    /**
     * Each lateinit field must be assigned before it is read. Reading one still unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferencesManager: PrefsStore
    lateinit var platformAppointmentRxRepository: PlatformAppointmentRxRepository
    lateinit var requestInterceptorPlatform: RequestInterceptorPlatform

    override fun onReceive(context: Context, intent: Intent) {
    }
}
