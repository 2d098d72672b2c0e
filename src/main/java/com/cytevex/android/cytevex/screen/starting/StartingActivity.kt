/*
 * Shows the starting screen, which offers sign-in and registration and records the notification
 * type that launched it. onCreate injects dependencies, styles the status bar, reads the launch
 * extra into notificationType and wires both buttons. The sign-in click copies that type and the
 * exchange data onto the SignInActivity intent. The lifecycle callbacks pass pause, resume and
 * destroy on to the view model.
 */
package com.cytevex.android.cytevex.screen.starting

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.NotificationExchangeModel
import com.cytevex.android.cytevex.data.tracking.TrackingActionEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import com.cytevex.android.cytevex.fcm.NotificationType
import com.cytevex.android.cytevex.fcm.CytevexFirebaseMessagingService
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.cytevex.android.cytevex.screen.custom.BezierView
import com.cytevex.android.cytevex.screen.signin.SignInActivity
import com.cytevex.android.cytevex.screen.signup.SignUpActivity
import javax.inject.Inject
import unnamed.StartingViewModel
import dagger.android.AndroidInjection
import androidx.core.view.WindowInsetsControllerCompat

class StartingActivity : BaseActivity() {
    /**
     * The view model is created lazily on first access and uses viewModelFactory, so it must not
     * be read before AndroidInjection.inject has filled that field.
     */
    private val viewModel: StartingViewModel by viewModels { viewModelFactory }
    /**
     * Other classes can read this value but only onCreate sets it; it stays NONE unless the launch
     * intent carries the notification type extra.
     */
    var notificationType: NotificationType = NotificationType.NONE
        private set

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var connect: TextView
    private lateinit var bezierView: BezierView
    private lateinit var register: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are set before the base
        // class does any work.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // WindowInsetsControllerCompat is applied only on API 23 and higher; on older devices the
        // status bar keeps its default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val wic = WindowInsetsControllerCompat(window, window.decorView)
            wic.isAppearanceLightStatusBars = true
            window.statusBarColor = getColor(R.color.refonte_background_color)
        }
        setContentView(R.layout.activity_starting)

        // An absent extra leaves NONE; a present extra that is null or not a NotificationType
        // makes this cast throw.
        if (intent.hasExtra(CytevexFirebaseMessagingService.notificationTypeKey))
            notificationType =
                intent.getSerializableExtra(CytevexFirebaseMessagingService.notificationTypeKey) as NotificationType

        bezierView = findViewById(R.id.bezier_view)
        connect = findViewById(R.id.action_connect)
        connect.setOnClickListener(::onConnectClicked)
        register = findViewById(R.id.action_register)
        register.setOnClickListener(::onRegisterClicked)
        // This requests a redraw of the bezier view once the layout has been inflated.
        bezierView.invalidate()
    }

    /**
     * Each lifecycle callback calls super first and then the matching view model method.
     */
    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    private fun onConnectClicked(v: View) {
        TrackingManager.trackActions(TrackingActionEnums.Signin_Clicked)
        val intent = Intent(this, SignInActivity::class.java)
        // Forward a pending notification to the sign-in screen
        if (notificationType != NotificationType.NONE) {
            intent.putExtra(CytevexFirebaseMessagingService.notificationTypeKey, notificationType)
            // If the launch intent has no exchange data, this value is null and a null extra is
            // still put on the new intent.
            val exchangeData = this.intent.getParcelableExtra<NotificationExchangeModel>(
                    CytevexFirebaseMessagingService.exchangeDataKey)
            intent.putExtra(CytevexFirebaseMessagingService.exchangeDataKey, exchangeData)
        }
        startActivity(intent)
    }

    private fun onRegisterClicked(v: View) {
        // The true argument and SignUpActivity.extraKey set to true are passed as given; their
        // meaning is defined by TrackingManager and SignUpActivity.
        TrackingManager.trackActions(TrackingActionEnums.Registration_Started, true)
        Intent(this, SignUpActivity::class.java).apply {
            putExtra(SignUpActivity.extraKey, true)
            startActivity(this)
        }
    }

    companion object
}
