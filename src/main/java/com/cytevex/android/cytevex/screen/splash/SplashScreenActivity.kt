/*
 * Decides where the app goes at launch. On each resume the view model checks the app version, and
 * the result on appUpToDate leads to the first-start wizard, a session restore and login, the
 * starting screen, or a blocking update dialog. Login results arrive on loginSuccess and
 * loginError and end at home, the starting screen, or a session-expired dialog that leads to the
 * starting screen. A notification type read from the launch intent's "type" extra is kept, and
 * when it is not NONE it is forwarded with its appointment ids to whichever of home or starting is
 * opened.
 */
package com.cytevex.android.cytevex.screen.splash

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.NotificationExchangeModel
import com.cytevex.android.cytevex.data.tracking.TrackingDisplayEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import com.cytevex.android.cytevex.fcm.CytevexFirebaseMessagingService
import com.cytevex.android.cytevex.fcm.NotificationType
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.cytevex.android.cytevex.screen.home.HomeActivity
import com.cytevex.android.cytevex.screen.starting.StartingActivity
import com.cytevex.android.cytevex.screen.wizard.WizardActivity
import javax.inject.Inject
import dagger.android.AndroidInjection
import unnamed.LoginViewModel
import androidx.lifecycle.Observer
import androidx.core.view.WindowInsetsControllerCompat

class SplashScreenActivity : BaseActivity() {

    /**
     * Set by AndroidInjection.inject in onCreate. The viewModels delegate below reads it, so
     * injection must happen before viewModel is first used.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first access, in observeViewModel, through the injected factory.
     */
    private val viewModel by viewModels<LoginViewModel> { viewModelFactory }

    /**
     * Stays NONE unless the launch intent has a "type" extra. NONE means navigation adds no
     * notification extras.
     */
    private var pendingNotificationType: NotificationType = NotificationType.NONE

    /**
     * Copies the ids that the pending type needs from the launch intent into a new model. For
     * example, PRACTITIONNER_CANCEL_APPOINTMENT gets only appointmentUUID, READY_APPOINTMENT gets
     * appointmentUUID and encounterUUID, and any other type returns the model with neither set.
     */
    private fun buildNotificationExchangeModel(): NotificationExchangeModel {
        val exchange = NotificationExchangeModel()
        when (pendingNotificationType) {
            NotificationType.PRACTITIONNER_CREATE_APPOINTMENT,
            NotificationType.PRACTITIONNER_ACCEPT_APPOINTMENT,
            NotificationType.PRACTITIONNER_CANCEL_APPOINTMENT,
            NotificationType.PRACTITIONNER_REMINDER_APPOINTMENT,
            NotificationType.PRACTITIONNER_SHARED_DOCUMENT_APPOINTMENT,
            NotificationType.PRACTITIONNER_ACCESS_DOCUMENT_APPOINTMENT,
            NotificationType.PRACTITIONNER_EDIT_DOCUMENT_APPOINTMENT,
            NotificationType.PRACTITIONNER_REFUSE_APPOINTMENT -> {
                // The !! requires the intent to carry this extra for these types; if it is
                // missing, a NullPointerException is thrown.
                exchange.appointmentUUID = intent.getStringExtra(NotificationType.appointmentUUIDKey)!!
            }
            NotificationType.READY_APPOINTMENT -> {
                exchange.appointmentUUID = intent.getStringExtra(NotificationType.appointmentUUIDKey)!!
                exchange.encounterUUID = intent.getStringExtra(NotificationType.encounterUUIDKey)!!
            }
            else -> {
            }
        }
        return exchange
    }

    private fun observeViewModel() {
        // A false login result does not end the session outright. If the view model still
        // considers the session valid, the user goes to the starting screen; only otherwise does
        // the expired dialog appear.
        viewModel.loginSuccess.observe(this, object : Observer<Boolean> {
            override fun onChanged(result: Boolean) {
                if (result) {
                    navigateToHome()
                } else {
                    if (viewModel.isSessionValid()) {
                        navigateToStarting()
                    } else {
                        showSessionExpiredDialog()
                    }
                }
            }
        })
        // The emitted value is ignored: any emission on loginError shows the expired dialog.
        viewModel.loginError.observe(this, object : Observer<Boolean> {
            override fun onChanged(result: Boolean) {
                showSessionExpiredDialog()
            }
        })
        viewModel.appUpToDate.observe(this, object : Observer<Boolean> {
            override fun onChanged(upToDate: Boolean) {
                if (upToDate) {
                    if (viewModel.isFirstStart()) {
                        // This route starts the wizard without finishAffinity, so the splash stays
                        // below it in the task.
                        startActivity(Intent(this@SplashScreenActivity, WizardActivity::class.java))
                    } else {
                        // When restoreSession returns true, a login is attempted, and its result
                        // arrives through loginSuccess or loginError, observed since onCreate.
                        if (viewModel.restoreSession()) {
                            viewModel.login()
                        } else {
                            navigateToStarting()
                        }
                    }
                } else {
                    // This dialog cannot be cancelled, so Back cannot dismiss it and the update
                    // button is the only way out. Because onResume repeats the version check,
                    // returning from the store while still outdated reaches this branch again.
                    AlertDialog.Builder(this@SplashScreenActivity)
                            .setTitle("Mise à jour nécessaire")
                            .setMessage("Cette version est obsolète. Mettez à jour votre application pour continuer d'utiliser Medivo.")
                            .setPositiveButton("Mettre à jour", MarketRedirectListener(this@SplashScreenActivity))
                            .setCancelable(false)
                            .show()
                }
            }
        })
    }

    /**
     * Attaches the pending notification, if any, under the messaging service's keys, then closes
     * this activity and the ones beneath it that share its affinity.
     */
    private fun navigateToHome() {
        val intent = Intent(this, HomeActivity::class.java)
        if (pendingNotificationType != NotificationType.NONE) {
            intent.putExtra(CytevexFirebaseMessagingService.notificationTypeKey, pendingNotificationType)
            intent.putExtra(CytevexFirebaseMessagingService.exchangeDataKey, buildNotificationExchangeModel())
        }
        startActivity(intent)
        finishAffinity()
    }

    /**
     * Works the same as navigateToHome but targets the starting screen. It is reached from a
     * failed restoreSession, a false login with a valid session, or the expired dialog.
     */
    private fun navigateToStarting() {
        val intent = Intent(this, StartingActivity::class.java)
        if (pendingNotificationType != NotificationType.NONE) {
            intent.putExtra(CytevexFirebaseMessagingService.notificationTypeKey, pendingNotificationType)
            intent.putExtra(CytevexFirebaseMessagingService.exchangeDataKey, buildNotificationExchangeModel())
        }
        startActivity(intent)
        finishAffinity()
    }

    /**
     * Shown on loginError, or on a failed login with an invalid session. Confirming it always
     * sends the user to the starting screen.
     */
    private fun showSessionExpiredDialog() {
        AlertDialog.Builder(this)
                .setTitle(R.string.session_expiree_title)
                .setMessage(R.string.session_expiree_body)
                .setPositiveButton(android.R.string.yes, { _, _ ->
                    navigateToStarting()
                })
                .setCancelable(false)
                .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so viewModelFactory is set before anything can read the view
        // model.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // always use light status bar for splash screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        }
        setContentView(R.layout.activity_splash)
        setLightStatusBar()

        // The observers are registered once per activity instance, before the first
        // checkAppVersion call in onResume, and each one is bound to this activity's lifecycle.
        observeViewModel()

        if (intent.hasExtra("type")) {
            // The type is stored here in onCreate, before any navigation can run, because the
            // observers only navigate after the version check starts in onResume.
            pendingNotificationType = NotificationType.fromKey(intent.getStringExtra("type")!!)
        }

        TrackingManager.trackScreen(TrackingDisplayEnums.Splash_Screen_Display)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each lifecycle step is forwarded to the view model: pause in onPause, resume in
        // onResume, and dispose in onDestroy.
        viewModel.dispose()
    }

    override fun onPause() {
        super.onPause()
        viewModel.pause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.resume()
        // The version check runs on every resume, not only the first, so the whole routing flow
        // restarts after returning from the store or another app.
        viewModel.checkAppVersion()
    }

    // Listener to redirect user to Google Play.
    private class MarketRedirectListener(private val activity: SplashScreenActivity) : DialogInterface.OnClickListener {

        /**
         * The market: scheme opens the Play Store app. If no app handles it, the resulting
         * ActivityNotFoundException falls back to the same listing on the web.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
            }
        }
    }
}
