package com.cytevex.android.cytevex

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import com.google.firebase.FirebaseApp
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import unnamed.CytevexConnectComponent
import javax.inject.Inject

class CytevexConnectApplication : Application(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    lateinit var component: CytevexConnectComponent

    override fun onCreate() {
        super.onCreate()
        // Library manifests are not merged here, so Firebase's own init provider does not run
        FirebaseApp.initializeApp(this)
        component = CytevexConnectComponent.builder().application(this).build() as CytevexConnectComponent
        component.inject(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
        TrackingManager.initialize(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    companion object {
        const val CHANNEL_ID = "cytevex_channel"
    }
}
