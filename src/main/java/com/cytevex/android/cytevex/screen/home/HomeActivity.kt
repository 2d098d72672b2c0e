/*
 * Hosts the main bottom-navigation screen and wires it to an injected AppointmentViewModel,
 * routing push-notification intents and view-model events to other screens. onCreate injects
 * dependencies, sets up the nav graph and the Maps renderer, observes encounter and session-expiry
 * LiveData, then asks the view model to check the token and load specialities. Each encounter pair
 * the view model emits goes to the video screen, the payment screen or a dialog, depending on
 * authorization, the practitioner's payment setting and the payment status. A notification that
 * launched the activity is kept in two fields so restartToSplash can pass it on after a logout;
 * notifications arriving later through onNewIntent are not kept.
 */
package com.cytevex.android.cytevex.screen.home

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.CytevexAlarmManager.CytevexAlarmManagerAutoStart
import com.cytevex.android.cytevex.data.model.Appointment
import com.cytevex.android.cytevex.data.model.EncounterResponse
import com.cytevex.android.cytevex.data.model.NotificationExchangeModel
import com.cytevex.android.cytevex.fcm.CytevexFirebaseMessagingService
import com.cytevex.android.cytevex.fcm.NotificationType
import com.cytevex.android.cytevex.screen.appointmentdetails.AppointmentDetailsActivity
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.cytevex.android.cytevex.screen.consulter.ConsulterActivity
import com.cytevex.android.cytevex.screen.encounter.EncounterVideoActivity
import com.cytevex.android.cytevex.screen.encounterpayment.EncounterPaymentActivity
import com.cytevex.android.cytevex.screen.splash.SplashScreenActivity
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import unnamed.AppointmentViewModel
import unnamed.PaymentStatus

/**
 * Implements HasAndroidInjector so Dagger can inject components attached to this activity through
 * androidInjector.
 */
class HomeActivity : BaseActivity(), HasAndroidInjector {
    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>
    /**
     * Used by the viewModels delegate below, so the view model is built from Dagger-provided
     * dependencies instead of the default factory.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first access, which comes after AndroidInjection.inject in onCreate, so
     * viewModelFactory is already set; touching viewModel before injection would throw
     * UninitializedPropertyAccessException.
     */
    private val viewModel by viewModels<AppointmentViewModel> { viewModelFactory }

    /**
     * Set only by handleLaunchIntent and cleared by restartToSplash; together with the next field
     * it records the notification that opened this activity, and both keep their defaults when the
     * launch intent had none.
     */
    private var notificationType = NotificationType.NONE
    private var notificationExchangeModel: NotificationExchangeModel? = null

    companion object {
        /**
         * Lets the session-expiry observer show the dialog on the given activity through a static
         * entry point.
         */
        fun onSessionExpired(activity: HomeActivity) = activity.showSessionExpiredDialog()
        /**
         * Handles a bottom-navigation tap and returns whether the tapped item should show as
         * selected. For navigation_create, ConsulterActivity is started on top and false is
         * returned, so the bar keeps its previous selection; the other listed ids navigate inside
         * the nav graph and return true.
         */
        fun onNavigationItemSelected(
            navController: NavController,
            activity: HomeActivity,
            item: MenuItem
        ): Boolean {
            var shouldBeSelected = true
            when (item.itemId) {
                R.id.navigation_home -> {
                    navController.navigate(R.id.navigation_home)
                }
                R.id.navigation_calendar -> {
                    navController.navigate(R.id.navigation_calendar)

                }
                R.id.navigation_create -> {
                    shouldBeSelected = false

                    activity.startActivity(Intent(activity, ConsulterActivity::class.java))
                }
                R.id.navigation_compte -> {
                    navController.navigate(R.id.navigation_compte)
                }
                R.id.navigation_help -> {
                    navController.navigate(R.id.navigation_help)
                }
                else -> {
                    // Unknown ids fall back to the home destination instead of being ignored, and
                    // still return true.
                    navController.navigate(R.id.navigation_home)

                }
            }
            return shouldBeSelected
        }
    }

    /**
     * Lists the screens the app tells apart as targets; the notification handlers pick one of them
     * per notification type.
     */
    enum class Screen {
        HOME,
        APPOINTMENT_DETAILS,
        APPOINTMENT_DETAILS_FROM_AGENDA,
        AGENDA,
        HELP,
        DOC,
        ACCOUNT
    }

    /**
     * Logs out and relaunches the splash screen as the only task once the user accepts the
     * session-expired dialog. NEW_TASK with CLEAR_TASK plus finishAffinity removes every activity
     * of this task, so back cannot return to the logged-out screens.
     */
    private fun restartToSplash() {
        viewModel.logout()
        val intent = Intent(this, SplashScreenActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Passes on the launch notification, if any, as its key plus the appointment and encounter
        // UUIDs. For MISS_PAIEMENT_METHOD_APPOINTMENT the model is default-constructed, so these
        // UUIDs are its default values.
        if (notificationType != NotificationType.NONE && notificationExchangeModel != null) {
            intent.putExtra("type", notificationType.key)
            intent.putExtra(
                NotificationType.appointmentUUIDKey,
                notificationExchangeModel!!.appointmentUUID)
            intent.putExtra(
                NotificationType.encounterUUIDKey, notificationExchangeModel!!.encounterUUID)
        }
        // Clears the state before leaving, so a second call does not pass the same notification on
        // again.
        notificationType = NotificationType.NONE
        notificationExchangeModel = null
        startActivity(intent)
        finishAffinity()
    }

    /**
     * Routes each Appointment/EncounterResponse pair the view model emits while this activity is
     * at least started. If the appointment has encounters: an authorized first encounter opens the
     * video; an unauthorized one opens payment when the practitioner accepts payment, and
     * otherwise refreshes and shows a dialog. If the appointment has no encounters, a NOT_PAID or
     * REFUSED status opens payment, and any other status opens the video.
     */
    private fun observeEncounters() {
        viewModel.encounterLiveData.observe(
            this,
            object : Observer<Pair<Appointment, EncounterResponse>> {
                override fun onChanged(encounterData: Pair<Appointment, EncounterResponse>) {
                    if (!encounterData.first.encounters.isNullOrEmpty()) {
                        // Only the first encounter in the list is checked.
                        if (encounterData.first.encounters!![0].authorized) {
                            startActivity(
                                Intent(this@HomeActivity, EncounterVideoActivity::class.java)
                                    .putExtra(
                                        EncounterVideoActivity.appointmentKey,
                                        encounterData.first
                                    )
                                    .putExtra(
                                        EncounterVideoActivity.encounterResponseKey,
                                        encounterData.second
                                    )
                            )
                        } else {
                            if (encounterData.first.practitioner.acceptPayment) {
                                startActivity(
                                    Intent(this@HomeActivity, EncounterPaymentActivity::class.java)
                                        .putExtra(
                                            EncounterVideoActivity.appointmentKey,
                                            encounterData.first
                                        )
                                        .putExtra(
                                            EncounterVideoActivity.encounterResponseKey,
                                            encounterData.second
                                        )
                                )
                            } else {

                                // Refreshes the view-model data before telling the user that the
                                // practitioner cannot take payment.
                                viewModel.triggerRefresh()

                                // Without a phone number the dialog offers only OK; with one, the
                                // Appeler button opens a tel: URI through ACTION_VIEW, which shows
                                // the number in a dialer without placing the call itself.
                                if (encounterData.first.practitioner.practicePhone.isNullOrEmpty()) {
                                    AlertDialog.Builder(this@HomeActivity)
                                        .setMessage(
                                            "Le compte de votre praticien ne semble pas configuré correctement pour accepter les paiements. " +
                                                    "Contactez-le par téléphone pour le lui signaler")
                                        .setPositiveButton(android.R.string.ok, null)
                                        .setCancelable(false)
                                        .show()
                                } else {
                                    AlertDialog.Builder(this@HomeActivity)
                                        .setMessage(
                                            "Le compte de votre praticien ne semble pas configuré correctement pour accepter les paiements. " +
                                                    "Contactez-le par téléphone pour le lui signaler")
                                        .setNegativeButton("Fermer", null)
                                        .setPositiveButton("Appeler") { _, _ ->
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data =
                                                Uri.parse(
                                                    "tel:${encounterData.first.practitioner.practicePhone}")
                                            startActivity(intent)
                                        }
                                        .setCancelable(false)
                                        .show()
                                }
                            }
                        }
                    } else if (encounterData.second.paymentStatus.equals(PaymentStatus.NOT_PAID.value) ||
                        encounterData.second.paymentStatus.equals(PaymentStatus.REFUSED.value)) {
                        // Reached only when the appointment has no encounters; an unpaid or
                        // refused payment is sent back to the payment screen with the same two
                        // extras.
                        startActivity(
                            Intent(this@HomeActivity, EncounterPaymentActivity::class.java)
                                .putExtra(
                                    EncounterVideoActivity.appointmentKey, encounterData.first)
                                .putExtra(
                                    EncounterVideoActivity.encounterResponseKey, encounterData.second)
                        )
                    } else {
                        // Any other payment status goes straight to the video screen.
                        startActivity(
                            Intent(this@HomeActivity, EncounterVideoActivity::class.java)
                                .putExtra(EncounterVideoActivity.appointmentKey, encounterData.first)
                                .putExtra(
                                    EncounterVideoActivity.encounterResponseKey, encounterData.second)
                        )
                    }
                }
            })
    }

    /**
     * Returns the injected dispatcher, which Dagger queries when injecting components hosted by
     * this activity.
     */
    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(bundle: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are ready before the
        // framework restores any fragments inside super.onCreate.
        AndroidInjection.inject(this)
        super.onCreate(bundle)
        setContentView(R.layout.activity_home)

        // On API 23 and later the status bar gets dark icons over the app background colour; older
        // versions keep the theme defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
            windowInsetsController.isAppearanceLightStatusBars = true
            window.statusBarColor = getColor(R.color.refonte_background_color)
        }

        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        // setupWithNavController installs its own item listener, and the explicit listener set
        // next replaces it, so taps go through onNavigationItemSelected while the bar still
        // follows destination changes.
        val navController = findNavController(R.id.nav_host_fragment)
        navView.setupWithNavController(navController)

        // Ajout du listener de sélection des items du BottomNavigation
        navView.setOnNavigationItemSelectedListener { item ->
            onNavigationItemSelected(navController, this, item)
        }

        // Asks for the latest Maps renderer early; MapReadyCallback ignores which renderer is
        // granted.
        MapsInitializer.initialize(
            applicationContext, MapsInitializer.Renderer.LATEST, MapReadyCallback())

        // Registered with this activity as lifecycle owner, so encounter events are handled only
        // while the activity is at least started.
        observeEncounters()

        // Only the creating intent is handled here, and only on the first creation (a recreation
        // has a saved state); later notifications for this activity arrive through onNewIntent.
        if (bundle == null && intent.hasExtra(CytevexFirebaseMessagingService.notificationTypeKey)) {
            handleLaunchIntent()
        }

        // Alarm scheduling and FCM token registration run on every creation, recreations included.
        CytevexAlarmManagerAutoStart.scheduleAlarms(this)
        viewModel.subscribeFcmToken()

        // Every emitted value, true or false, shows the dialog; the value itself is never checked.
        viewModel.sessionExpiredLiveData.observe(this, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                onSessionExpired(this@HomeActivity)
            }
        })

        // Started only once all observers are registered.
        viewModel.checkToken()
        viewModel.loadSpecialities()
    }

    /**
     * Handles a notification delivered to an instance that already exists. Unlike the launch path,
     * nothing is stored in the fields, so a later session expiry does not pass this notification
     * on.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            if (intent.hasExtra(CytevexFirebaseMessagingService.notificationTypeKey)) {
                handleNotificationIntent(
                    intent.getSerializableExtra(CytevexFirebaseMessagingService.notificationTypeKey) as
                            NotificationType,
                    intent)
            }
        }
    }

    /**
     * Opens AppointmentDetailsActivity for the appointment named in the exchange model for every
     * practitioner appointment type and for READY_APPOINTMENT; MISS_PAIEMENT_METHOD_APPOINTMENT
     * and unlisted types start nothing.
     */
    private fun handleNotificationIntent(
        notificationType: NotificationType, receiveIntent: Intent
    ) {
        val screen: Screen
        when (notificationType) {
            NotificationType.PRACTITIONNER_CREATE_APPOINTMENT,
            NotificationType.PRACTITIONNER_ACCEPT_APPOINTMENT,
            NotificationType.PRACTITIONNER_CANCEL_APPOINTMENT,
            NotificationType.PRACTITIONNER_REMINDER_APPOINTMENT,
            NotificationType.PRACTITIONNER_SHARED_DOCUMENT_APPOINTMENT,
            NotificationType.PRACTITIONNER_ACCESS_DOCUMENT_APPOINTMENT,
            NotificationType.PRACTITIONNER_EDIT_DOCUMENT_APPOINTMENT,
            NotificationType.PRACTITIONNER_REFUSE_APPOINTMENT -> {
                screen = Screen.APPOINTMENT_DETAILS
                // The exchange-model extra must be present for these types; !! throws
                // NullPointerException if it is missing.
                val notificationExchangeModel =
                    receiveIntent.getParcelableExtra<NotificationExchangeModel>(
                        CytevexFirebaseMessagingService.exchangeDataKey)!!
                val detailsIntent = Intent(this, AppointmentDetailsActivity::class.java)
                detailsIntent.putExtra(
                    AppointmentDetailsActivity.appointmentUUIDKey,
                    notificationExchangeModel.appointmentUUID)
                startActivity(detailsIntent)
            }
            NotificationType.MISS_PAIEMENT_METHOD_APPOINTMENT -> {
                screen = Screen.ACCOUNT
            }
            NotificationType.READY_APPOINTMENT -> {
                screen = Screen.APPOINTMENT_DETAILS
                val notificationExchangeModel =
                    receiveIntent.getParcelableExtra<NotificationExchangeModel>(
                        CytevexFirebaseMessagingService.exchangeDataKey)!!
                val detailsIntent = Intent(this, AppointmentDetailsActivity::class.java)
                detailsIntent.putExtra(
                    AppointmentDetailsActivity.appointmentUUIDKey,
                    notificationExchangeModel.appointmentUUID)
                startActivity(detailsIntent)
            }
            else -> {
                // Do nothing at this point
            }
        }
    }

    /**
     * Routes the same way as handleNotificationIntent but reads the activity's own intent and
     * records the type and exchange model in the fields for restartToSplash.
     */
    private fun handleLaunchIntent() {
        notificationType =
            intent.getSerializableExtra(CytevexFirebaseMessagingService.notificationTypeKey) as
                    NotificationType
        val screen: Screen
        // Unlisted types leave the notificationExchangeModel field null, so restartToSplash passes
        // nothing on for them even though notificationType is set.
        val notificationExchangeModel: NotificationExchangeModel?
        when (notificationType) {
            NotificationType.PRACTITIONNER_CREATE_APPOINTMENT,
            NotificationType.PRACTITIONNER_ACCEPT_APPOINTMENT,
            NotificationType.PRACTITIONNER_CANCEL_APPOINTMENT,
            NotificationType.PRACTITIONNER_REMINDER_APPOINTMENT,
            NotificationType.PRACTITIONNER_SHARED_DOCUMENT_APPOINTMENT,
            NotificationType.PRACTITIONNER_ACCESS_DOCUMENT_APPOINTMENT,
            NotificationType.PRACTITIONNER_EDIT_DOCUMENT_APPOINTMENT,
            NotificationType.PRACTITIONNER_REFUSE_APPOINTMENT -> {
                screen = Screen.APPOINTMENT_DETAILS
                notificationExchangeModel =
                    intent.getParcelableExtra<NotificationExchangeModel>(
                        CytevexFirebaseMessagingService.exchangeDataKey)!!
                this.notificationExchangeModel = notificationExchangeModel
                val detailsIntent = Intent(this, AppointmentDetailsActivity::class.java)
                detailsIntent.putExtra(
                    AppointmentDetailsActivity.appointmentUUIDKey,
                    notificationExchangeModel.appointmentUUID)
                startActivity(detailsIntent)
            }
            NotificationType.MISS_PAIEMENT_METHOD_APPOINTMENT -> {
                screen = Screen.ACCOUNT
                // No extra is read for this type; an empty model is stored so that
                // restartToSplash's non-null check still lets the type through.
                notificationExchangeModel = NotificationExchangeModel()
                this.notificationExchangeModel = notificationExchangeModel
            }
            NotificationType.READY_APPOINTMENT -> {
                screen = Screen.APPOINTMENT_DETAILS
                notificationExchangeModel =
                    intent.getParcelableExtra<NotificationExchangeModel>(
                        CytevexFirebaseMessagingService.exchangeDataKey)!!
                this.notificationExchangeModel = notificationExchangeModel
                val detailsIntent = Intent(this, AppointmentDetailsActivity::class.java)
                detailsIntent.putExtra(
                    AppointmentDetailsActivity.appointmentUUIDKey,
                    notificationExchangeModel.appointmentUUID)
                startActivity(detailsIntent)
            }
            else -> {
                // Do nothing at this point
            }
        }
    }

    /**
     * Not cancelable, so the only way out is the yes button, which logs out and restarts from the
     * splash screen.
     */
    private fun showSessionExpiredDialog() {
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle(R.string.session_expiree_title)
            .setMessage(R.string.session_expiree_body)
            .setPositiveButton(android.R.string.yes, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    restartToSplash()
                }
            })
            .setCancelable(false)
            .show()
    }

    /**
     * Empty callback required by MapsInitializer.initialize; it takes no action when
     * initialization completes.
     */
    class MapReadyCallback : OnMapsSdkInitializedCallback {
        override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {}
    }
}
