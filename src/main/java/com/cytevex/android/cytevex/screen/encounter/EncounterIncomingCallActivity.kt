/*
 * An activity for an incoming call. After Dagger injection, it sets window flags so it shows over
 * the lock screen, turns the screen on and keeps it on. It then loops a raw sound from onCreate
 * until onDestroy stops and releases the player. The ViewModel is created lazily through the
 * injected factory.
 */
package com.cytevex.android.cytevex.screen.encounter

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.os.PowerManager
import android.view.WindowManager

import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider

import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.screen.common.BaseActivity

import dagger.android.AndroidInjection
import javax.inject.Inject
import unnamed.AppointmentsViewModel

class EncounterIncomingCallActivity : BaseActivity()
{

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * viewModels is lazy, so the factory lambda runs only on first access, which must come after
     * injection has set viewModelFactory.
     */
    private val vm: AppointmentsViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // Injection runs before super.onCreate so the fields are set before any lifecycle code can
        // use them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        setLightStatusBar()

        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )


        incomingCallMediaPlayer = MediaPlayer.create(this, R.raw.notification_message)
        // Looping makes the sound repeat until onDestroy stops it.
        incomingCallMediaPlayer.isLooping = true

        incomingCallMediaPlayer.start()

        val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
    }

    override fun onDestroy()
    {
        // The player is a lateinit field set in onCreate; reading it before that assignment throws
        // UninitializedPropertyAccessException.
        incomingCallMediaPlayer.stop()
        incomingCallMediaPlayer.release()
        super.onDestroy()
    }

    private lateinit var incomingCallMediaPlayer: MediaPlayer

}
