/*
 * Shows one appointment's details and lets the patient act on it: join the video consultation,
 * pay, cancel, share documents and download medical documents. The appointment arrives either as a
 * full Parcelable extra or as a UID only; the object is then filled in or replaced by
 * dbViewModel.appointmentResult, which onResume requests each time the screen returns. Each result
 * runs bindAppointmentDetails, which sets every view from the current `appointment` and so is the
 * one place that decides which sections and actions are visible. User actions call methods on
 * dbViewModel, and the results come back through the LiveData observers set up in
 * observeViewModel. Camera, audio and picker results return through request codes that must stay
 * distinct.
 */
package com.cytevex.android.cytevex.screen.appointmentdetails

import android.Manifest
import android.animation.LayoutTransition
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Parcelable
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.core.view.iterator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Appointment
import com.cytevex.android.cytevex.data.model.CytevexFiles
import com.cytevex.android.cytevex.data.model.Prescription
import com.cytevex.android.cytevex.data.tracking.TrackingActionEnums
import com.cytevex.android.cytevex.data.tracking.TrackingDisplayEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.cytevex.android.cytevex.screen.common.PreviewDialogFragment
import com.cytevex.android.cytevex.screen.common.FileResolver
import com.cytevex.android.cytevex.screen.custom.LoaderButton
import com.cytevex.android.cytevex.screen.custom.PrescriptionCustomView
import com.cytevex.android.cytevex.screen.encounter.EncounterVideoActivity
import com.cytevex.android.cytevex.screen.encounterpayment.EncounterPaymentActivity

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import java.io.File
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Collections
import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler

import unnamed.AppointmentStatus
import unnamed.CancelAppointmentBottomSheetFragment
import unnamed.Channel
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import androidx.core.content.ContextCompat
import unnamed.CommonUtils
import unnamed.DbViewModel
import unnamed.FileListener
import com.bumptech.glide.Glide
import unnamed.PaymentStatus
import com.bumptech.glide.request.RequestOptions
import androidx.core.view.WindowInsetsControllerCompat
import unnamed.CancelAppointmentViewModel
import unnamed.UploadPictureAdapter
import unnamed.formatDate
import unnamed.toDownloadDateString
import unnamed.toTimeString

class AppointmentDetailsActivity : BaseActivity(), HasAndroidInjector {

    /**
     * Finishes this screen when any broadcast with VIDEO_BROADCAST_ACTION arrives. It is
     * registered at the end of onCreate and unregistered in onDestroy, so the two calls must stay
     * paired.
     */
    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The viewModels delegate is lazy, so viewModelFactory is only read on first access, after
     * AndroidInjection.inject in onCreate has set it.
     */
    val dbViewModel: DbViewModel by viewModels { viewModelFactory }
    private val cancelViewModel: CancelAppointmentViewModel by viewModels { viewModelFactory }

    /**
     * Created on first use, which happens the first time a practitioner picture is bound.
     */
    private val glideRequestManager by lazy {
        Glide.with(this)
    }

    /**
     * Holds the FileProvider URI given to the camera app, and is later overwritten with the URI of
     * a picked document.
     */
    private var photoUri: Uri? = null
    /**
     * Absolute path of the camera target file. handleDocumentResult uploads from this path when
     * the picker result has no data URI, which is the case after a photo capture.
     */
    private var photoFilePath = ""
    private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
    /**
     * The three request codes (this one, pickDocumentRequestCode and REQUEST_CODE_AUDIO, which is
     * 102) must differ, because onRequestPermissionsResult and onActivityResult route only on the
     * code.
     */
    private val cameraPermissionRequestCode = 100
    private val pickDocumentRequestCode = 124

    lateinit var toolbar: Toolbar
    private lateinit var practitionnerName: TextView
    private lateinit var practitionnerSkill: TextView
    private lateinit var patientName: TextView
    private lateinit var goToPaiment: TextView
    private lateinit var practitionerPicture: ImageView
    private lateinit var practitionerInitial: TextView
    private lateinit var appointmentChannel: TextView
    private lateinit var appointmentDate: TextView
    private lateinit var appointmentProduct: TextView
    private lateinit var appointmentChannelPicture: ImageView
    private lateinit var appointmentProductInfo: TextView
    private lateinit var shareDocument: TextView
    private lateinit var shareDocumentActionLayout: CardView
    private lateinit var shareDocumentLayout: CardView
    private lateinit var actionGoToTeleconsultation: LoaderButton
    private lateinit var pictureList: RecyclerView
    private lateinit var medicalDocumentLayout: CardView
    private lateinit var ordonanceContainer: LinearLayout
    lateinit var swipeToRefresh: SwipeRefreshLayout
    private lateinit var paiementPrice: TextView
    private lateinit var paimentNeededLayout: LinearLayout
    lateinit var fsePicto: ImageView
    lateinit var reportPicto: ImageView
    private lateinit var appointementMessage: TextView

    /**
     * Always prints two decimals, for example 25 becomes "25.00" and 7.5 becomes "7.50".
     */
    private val priceFormat = DecimalFormat("0.00")

    private lateinit var sharedFileLoader: ProgressBar
    lateinit var fseLoader: ProgressBar
    lateinit var reportLoader: ProgressBar

    /**
     * The prescription row whose download is in progress. The prescriptionFile observer restores
     * its icon and clears this reference.
     */
    var selectedPrescriptionView: PrescriptionCustomView? = null
    /**
     * Set when the screen was opened with a notification encounter UID. It is consumed on the
     * first successful appointment load, which then starts the join flow once.
     */
    var autoJoinPending = false

    /**
     * Set to true when a prescription row is tapped and back to false when prescriptionFile
     * delivers a result.
     */
    var prescriptionLoading = false

    /**
     * Always set in onCreate, either from the Parcelable appointment's id or from the UID extra.
     * `appointment` itself stays uninitialised in the UID-only case until the first load result
     * arrives.
     */
    lateinit var appointmentUID: String
    private lateinit var appointment: Appointment
    /**
     * Recomputed on each bind. onCreateOptionsMenu reads it to hide every menu item while
     * cancelling is not allowed.
     */
    private var cancellable = false

    /**
     * The delete-confirmation dialog currently shown. The deleteFileResult observer dismisses it
     * when the deletion result arrives.
     */
    private var dialog: AlertDialog? = null
    private var pictureAdapter: UploadPictureAdapter? = null
    /**
     * Prescriptions whose status is exactly "completed". A null or empty list gives an empty list,
     * so callers never need a null check.
     */
    private val completedPrescriptions: List<Prescription>
        get() {
            if(appointment.prescriptions.isNullOrEmpty()) {
                return Collections.emptyList()
            }
            val completedList = appointment.prescriptions!!
                .filter { it.status.equals("completed") }

            return completedList
        }

    /**
     * True only for a CLOSED appointment whose order has paymentStatus "not_paid". A missing order
     * or missing status counts as no payment needed.
     */
    private val isPaymentNeeded: Boolean
        get() = if (appointment.status.equals(AppointmentStatus.CLOSED.value) &&
            appointment.order != null &&
            appointment.order!!.paymentStatus != null
        ) {
            appointment.order!!.paymentStatus.equals("not_paid")
        } else false

    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields, and the view models built
        // from them, are ready for the rest of setup.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // On API 23 and above, switches the status bar icons to the light-background style and
        // tints the bar with the screen's background colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val statusBarHelper = WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView())
            statusBarHelper.isAppearanceLightStatusBars = true
            getWindow().setStatusBarColor(getColor(R.color.refonte_background_color))
        }

        setContentView(R.layout.activity_appointment_details)
        toolbar = findViewById(R.id.appointment_details_toolbar)
        setSupportActionBar(toolbar)

        // The full appointment extra takes priority. Without it the UID extra is required, and
        // `appointment` must not be read until a load result has set it.
        if (intent.hasExtra(APPOINTMENT_KEY)) {
            appointment = intent.getParcelableExtra<Appointment>(APPOINTMENT_KEY)!!
            appointmentUID = appointment.id
        } else {
            appointmentUID = intent.getStringExtra(APPOINTMENT_UID_KEY)!!
        }

        appointmentProductInfo = findViewById(R.id.appointment_product_info)
        swipeToRefresh = findViewById(R.id.swipe_to_refresh)
        practitionnerName = findViewById(R.id.practitionner_name)
        practitionnerSkill = findViewById(R.id.practitionner_skill)
        practitionerPicture = findViewById(R.id.practitioner_picture)
        practitionerInitial = findViewById(R.id.practitioner_initial)
        goToPaiment = findViewById(R.id.go_to_paiment)
        appointmentChannel = findViewById(R.id.appointment_channel)
        appointmentDate = findViewById(R.id.appointment_date)
        appointmentProduct = findViewById(R.id.appointment_product)
        appointmentChannelPicture = findViewById(R.id.appointment_channel_picture)
        shareDocument = findViewById(R.id.share_document)
        pictureList = findViewById(R.id.pictureList)
        sharedFileLoader = findViewById(R.id.file_loader)
        shareDocumentLayout = findViewById(R.id.share_document_layout)
        actionGoToTeleconsultation = findViewById(R.id.action_go_to_teleconsultation)
        medicalDocumentLayout = findViewById(R.id.medical_document_layout)
        ordonanceContainer = findViewById(R.id.ordonance_container)
        paiementPrice = findViewById(R.id.paiement_price)
        fseLoader = findViewById(R.id.fse_loader)
        reportLoader = findViewById(R.id.report_loader)
        paimentNeededLayout = findViewById(R.id.paiment_needed_layout)
        shareDocumentActionLayout = findViewById(R.id.share_document_action_layout)
        fsePicto = findViewById(R.id.fse_picto)
        reportPicto = findViewById(R.id.report_picto)
        appointementMessage = findViewById(R.id.appointement_message)
        patientName = findViewById(R.id.patient_name)

        // The spinner stays on until the first appointmentResult arrives. That load is started in
        // onResume, which always runs after onCreate.
        swipeToRefresh.isRefreshing = true
        swipeToRefresh.setOnRefreshListener {
            onRefreshRequested()
        }
        shareDocument.setOnClickListener {
            onShareDocumentClicked()
        }
        actionGoToTeleconsultation.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onClick() {
                joinOrRequestPermissions()
            }

        })


        observeViewModel()
        // Binds right away only when the UID is empty. This case is reachable only through the
        // Parcelable extra, so `appointment` is already set.
        if (appointmentUID.isNullOrEmpty()) {
            bindAppointmentDetails()
        }

        // getLayoutTransition returns null unless the layout declares a transition, so this code
        // relies on data_layout having one. Enabling CHANGING makes size changes of children
        // animate over 750 ms as sections are shown and hidden.
        val layout = findViewById<LinearLayout>(R.id.data_layout)
        var layoutTransition: LayoutTransition = layout.layoutTransition
        layoutTransition.setDuration(750)
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // An empty or missing encounter UID leaves autoJoinPending false, so the screen opens
        // without joining.
        if (intent.hasExtra(NOTIFICATION_ENCOUNTER_UID_KEY)) {
            val notificationEncounterUid = intent.getStringExtra(NOTIFICATION_ENCOUNTER_UID_KEY)
            if (!notificationEncounterUid.isNullOrEmpty()) {
                autoJoinPending = true
            }
        }

        // The UID is preferred. The appointment's id is used only when the UID is empty, and in
        // that case the Parcelable extra was given.
        if (!appointmentUID.isNullOrEmpty())
            dbViewModel.loadSharedFiles(cacheDir.path, appointmentUID)
        else
            dbViewModel.loadSharedFiles(cacheDir.path, appointment.id)

        // Passes the current order to the payment screen. The order may be null until an
        // appointment is bound.
        goToPaiment.setOnClickListener {
            val i = Intent(this, CardProblemeListActivity::class.java)
            i.putExtra(CardProblemeListActivity.PAIMENT_INTENT_KEY, appointment.order)
            startActivity(i)
        }

        // Registered last, after the views exist. Any broadcast with this action closes the
        // screen, including one sent while it is in the background.
        registerReceiver(closeReceiver, IntentFilter(VIDEO_BROADCAST_ACTION))
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so the receiver never outlives the activity that
        // registered it.
        unregisterReceiver(closeReceiver)
        super.onDestroy()
    }

    private fun observeViewModel() {
        // The loader is hidden on any result. The list and its card appear only when the first
        // flag is true and the file list is non-empty; otherwise both are hidden. The adapter is
        // created once and reused, and its contents are replaced on each result.
        dbViewModel.sharedFilesResult.observe(this, Observer { onResult ->
            sharedFileLoader.visibility = View.GONE
            if (onResult.first && onResult.second.isNotEmpty()) {
                if (pictureAdapter == null) {
                    createPictureAdapter()
                }
                pictureAdapter!!.replaceFiles(onResult.second)
                pictureList.adapter = pictureAdapter
                pictureList.visibility = View.VISIBLE
                shareDocumentLayout.visibility = View.VISIBLE
            } else {
                shareDocumentLayout.visibility = View.GONE
                pictureList.visibility = View.GONE
            }
        })

        // A failed join turns the button back from loader mode so the user can retry, then shows a
        // generic error.
        dbViewModel.joinEncounterError.observe(this, Observer {
            actionGoToTeleconsultation.showButton()
            showAlert(R.string.generice_error_title, R.string.generice_error_message)
        })

        // Success replaces `appointment` with the loaded one and rebinds the whole screen. The
        // pending auto-join is cleared before joinOrRequestPermissions so later reloads, such as
        // each onResume, do not join again.
        dbViewModel.appointmentResult.observe(this, Observer { result ->
            swipeToRefresh.isRefreshing = false
            if (result.first) {
                appointment = result.second!!
                bindAppointmentDetails()
                if (autoJoinPending) {
                    autoJoinPending = false
                    joinOrRequestPermissions()
                }
            } else {
                showAlert(R.string.generice_error_title, R.string.generice_error_message)
            }
            swipeToRefresh.isRefreshing = false
        })

        // On success, the second value is the list position that was passed to deleteFile, and the
        // adapter removes that row. On failure, the alert is shown only while a confirmation
        // dialog is set.
        dbViewModel.deleteFileResult.observe(this, Observer { deleteFileResult ->
            if (deleteFileResult.first) {
                if (dialog != null) {
                    dialog!!.dismiss()
                }
                // Relies on the adapter existing, which holds because the delete dialog can only
                // be opened from one of its rows.
                pictureAdapter!!.removeFileAt(deleteFileResult.second)
            } else if (dialog != null) {
                dialog!!.dismiss()
                showAlert(R.string.warning_title, R.string.delete_file_error_message)
            }
        })

        // Puts a new upload at index 0, creating and attaching the adapter if no shared files were
        // loaded yet. The scroll is posted 500 ms later so the list has laid out the new row
        // before scrolling to it.
        dbViewModel.addedFile.observe(this, Observer { cytevexFiles ->
            if (pictureAdapter == null) {
                createPictureAdapter()
                pictureList.adapter = pictureAdapter
            }
            pictureList.visibility = View.VISIBLE
            pictureAdapter!!.prependFile(cytevexFiles)
            Handler().postDelayed({ pictureList.smoothScrollToPosition(0) }, 500L)
        })

        // Replaces the entry at index 0 that addedFile prepended. This observer and
        // uploadFileError both assume addedFile has already created the adapter.
        dbViewModel.updatedFile.observe(this, Observer { cytevexFiles ->
            shareDocumentLayout.visibility = View.VISIBLE
            pictureAdapter!!.replaceFirstFile(cytevexFiles)
        })

        // Removes the entry at index 0 that addedFile prepended, then shows a different alert
        // depending on whether the upload hit the size limit.
        dbViewModel.uploadFileError.observe(this, Observer { isSizeLimitError ->
            pictureAdapter!!.removeFirstFile()
            if (isSizeLimitError) {
                showAlert(R.string.warning_title, R.string.update_file_error_size_limie)
            } else {
                showAlert(R.string.warning_title, R.string.uploade_file_error)
            }
        })

        // The first value is the appointment and the second is the join response. With encounters,
        // an authorized response always opens the video screen. An unauthorized one opens the
        // video screen when the price is 0 and the payment screen otherwise, unless the
        // practitioner does not accept payment for a paid product. Without encounters, any payment
        // status other than NOT_PAID or REFUSED goes to video, and those two go to payment.
        dbViewModel.encounterData.observe(this, Observer { encounterData ->
            if (!encounterData.first.encounters.isNullOrEmpty()) {
                if (!encounterData.second.authorized) {
                    // A paid product with a practitioner who does not accept payment stops the
                    // flow. The view model is told, and a dialog is shown instead of opening any
                    // screen.
                    if (!encounterData.first.practitioner.acceptPayment && encounterData.first.product!!.price != 0) {
                        dbViewModel.onPaymentNotConfigured()
                        // Without a practice phone, only the OK button is offered. With one, an
                        // extra button opens the phone number through an ACTION_VIEW "tel:" URI.
                        if (encounterData.first.practitioner.practicePhone.isNullOrEmpty()) {
                            android.app.AlertDialog.Builder(this)
                                .setMessage("Le compte de votre praticien ne semble pas configuré correctement pour accepter les paiements. Contactez-le par téléphone pour le lui signaler")
                                .setPositiveButton(android.R.string.ok, null)
                                .setCancelable(false)
                                .show()
                            return@Observer
                        }
                        android.app.AlertDialog.Builder(this)
                            .setMessage("Le compte de votre praticien ne semble pas configuré correctement pour accepter les paiements. Contactez-le par téléphone pour le lui signaler")
                            .setNegativeButton("Fermer", null)
                            .setPositiveButton("Appeler") { _, _ ->
                                val callIntent = Intent(Intent.ACTION_VIEW)
                                callIntent.data = Uri.parse("tel:" + encounterData.first.practitioner.practicePhone)
                                startActivity(callIntent)
                            }
                            .setCancelable(false)
                            .show()
                        return@Observer
                    }
                    // Reached only when the practitioner accepts payment or the price is 0. A
                    // price of 0 skips the payment screen.
                    if (encounterData.first.product!!.price == 0) {
                        startActivity(Intent(this, EncounterVideoActivity::class.java).apply {
                            putExtra(EncounterVideoActivity.APPOINTMENT_KEY, encounterData.first)
                            putExtra(EncounterVideoActivity.ENCOUNTER_RESPONSE_KEY, encounterData.second)
                        })
                    } else {
                        startActivity(Intent(this, EncounterPaymentActivity::class.java).apply {
                            putExtra(EncounterVideoActivity.APPOINTMENT_KEY, encounterData.first)
                            putExtra(EncounterVideoActivity.ENCOUNTER_RESPONSE_KEY, encounterData.second)
                        })
                    }
                } else {
                    // An authorized response goes to video regardless of price.
                    startActivity(Intent(this, EncounterVideoActivity::class.java).apply {
                        putExtra(EncounterVideoActivity.APPOINTMENT_KEY, encounterData.first)
                        putExtra(EncounterVideoActivity.ENCOUNTER_RESPONSE_KEY, encounterData.second)
                    })
                }
            } else if (!encounterData.second.paymentStatus.equals(PaymentStatus.NOT_PAID.value)
                && !encounterData.second.paymentStatus.equals(PaymentStatus.REFUSED.value)
            ) {
                // Both screens receive the same two extras under EncounterVideoActivity's key
                // names, so the payment screen must read those keys.
                startActivity(Intent(this, EncounterVideoActivity::class.java).apply {
                    putExtra(EncounterVideoActivity.APPOINTMENT_KEY, encounterData.first)
                    putExtra(EncounterVideoActivity.ENCOUNTER_RESPONSE_KEY, encounterData.second)
                })
            } else {
                startActivity(Intent(this, EncounterPaymentActivity::class.java).apply {
                    putExtra(EncounterVideoActivity.APPOINTMENT_KEY, encounterData.first)
                    putExtra(EncounterVideoActivity.ENCOUNTER_RESPONSE_KEY, encounterData.second)
                })
            }
        })

        // A cancellation from the bottom sheet shows the reloaded appointment.
        cancelViewModel.cancelledAppointment.observe(this, Observer { cancelled ->
            appointment = cancelled
            bindAppointmentDetails()
        })

        // Clears the loading state of the tapped prescription row first, so its icon comes back
        // whether or not the download worked. A null file means failure.
        dbViewModel.prescriptionFile.observe(this, Observer { file ->
            prescriptionLoading = false
            selectedPrescriptionView?.showDownloadIcon()
            selectedPrescriptionView = null
            if (file != null) {
                PreviewDialogFragment.newInstance(
                    file.localFileInCache!!,
                    false,
                    file.downloadUrl,
                    dbViewModel.previewToken(),
                    file.downloadTitle,
                    PreviewDialogFragment.DocumentType.ORDO
                ).show(supportFragmentManager, "")
            } else {
                showTitledAlert("", "Une erreur s'est produite lors de la récupération de votre ordonnance")
            }
        })

        // Undoes what downloadReport set: hides the loader, shows the icon and re-enables the row,
        // before showing the preview or the error.
        dbViewModel.reportFile.observe(this, Observer { file ->
            reportLoader.visibility = View.INVISIBLE
            reportPicto.visibility = View.VISIBLE
            val reportLayout = findViewById<LinearLayout>(R.id.report_layout)
            reportLayout?.isEnabled = true
            if (file != null) {
                PreviewDialogFragment.newInstance(
                    file.localFileInCache!!,
                    false,
                    file.downloadUrl,
                    dbViewModel.encounterPreviewToken(),
                    file.downloadTitle,
                    PreviewDialogFragment.DocumentType.RAPPORT
                ).show(supportFragmentManager, "")
            } else {
                showTitledAlert("", "Une erreur s'est produite lors de la récupération de votre compte rendu")
            }
        })

        // Undoes what downloadFse set, in the same way as the report observer, and previews the
        // file with the encounter preview token.
        dbViewModel.fseFile.observe(this, Observer { file ->
            fseLoader.visibility = View.INVISIBLE
            fsePicto.visibility = View.VISIBLE
            val fseLayout = findViewById<LinearLayout>(R.id.fse_layout)
            fseLayout?.isEnabled = true
            if (file != null) {
                PreviewDialogFragment.newInstance(
                    file.localFileInCache!!,
                    false,
                    file.downloadUrl,
                    dbViewModel.encounterPreviewToken(),
                    file.downloadTitle,
                    PreviewDialogFragment.DocumentType.FSE
                ).show(supportFragmentManager, "")
            } else {
                showTitledAlert("", "Une erreur s'est produite lors de la récupération de votre feuille de soins")
            }
        })
    }

    /**
     * One adapter instance serves the screen for its lifetime. Taps open a preview, and deletes
     * open a confirmation dialog whose result comes back through deleteFileResult.
     */
    private fun createPictureAdapter() {
        pictureAdapter = UploadPictureAdapter(this, object : FileListener {
            override fun onFileSelected(cytevexFiles: CytevexFiles) {
                // Opens the locally cached copy, passing whether the shared file is an image so
                // the preview can pick how to show it.
                PreviewDialogFragment.newInstance(
                    cytevexFiles.localFileInCache!!,
                    cytevexFiles.shareFileResponse.isImageFiles(),
                    cytevexFiles.downloadUrl,
                    dbViewModel.previewToken()
                ).show(supportFragmentManager, "")
            }

            // position and fileIndex are passed through unchanged to deleteFile, and the
            // deleteFileResult observer uses the returned position to remove the row.
            override fun onFileDelete(cytevexFiles: CytevexFiles, position: Int, fileIndex: Int) {
                val deleteDialogView = layoutInflater.inflate(R.layout.dialog_delete_file, null)
                val actionDelete = deleteDialogView.findViewById<TextView>(R.id.action_delete)
                val noDelete = deleteDialogView.findViewById<TextView>(R.id.no_delete)
                val deleteFileMessage = deleteDialogView.findViewById<TextView>(R.id.delete_file_message)
                val deleteProgress = deleteDialogView.findViewById<ProgressBar>(R.id.delete_progress)
                deleteFileMessage.text = getString(R.string.delete_file_message_file_name, cytevexFiles.shareFileResponse.name)
                // Stored in the field so the deleteFileResult observer can dismiss it. The dialog
                // cannot be cancelled, so it closes only through these buttons or that observer.
                dialog = AlertDialog.Builder(this@AppointmentDetailsActivity)
                    .setView(deleteDialogView)
                    .setCancelable(false)
                    .show()
                // Hides both buttons while the deletion runs so it cannot be started twice from
                // the same dialog.
                actionDelete.setOnClickListener {
                    actionDelete.visibility = View.INVISIBLE
                    noDelete.visibility = View.INVISIBLE
                    deleteProgress.visibility = View.VISIBLE
                    deleteFileMessage.setText(R.string.deleteion_in_progress)
                    dbViewModel.deleteFile(cytevexFiles, position, fileIndex)
                }
                noDelete.setOnClickListener {
                    dialog!!.dismiss()
                }
            }
        })
    }

    /**
     * Runs again each time bindAppointmentDetails calls invalidateOptionsMenu. Before the first
     * bind, cancellable is false, so every item is hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_appointment_details, menu)
        if (!cancellable) {
            for (menuItem in menu) {
                menuItem.isVisible = false
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Reloads the appointment each time the screen comes to the front, for example after payment,
     * video, settings or cancellation. The result rebinds the screen through appointmentResult.
     */
    override fun onResume() {
        super.onResume()
        swipeToRefresh.isRefreshing = true
        if (appointmentUID.isNotEmpty()) {
            dbViewModel.loadAppointment(appointmentUID)
        } else {
            dbViewModel.loadAppointment(appointment.id)
        }
    }

    /**
     * Always falls through to super, so the handled items still return the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_menu_annuler -> showCancelDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Result of requestCameraAndAudioPermissions. When everything is granted, the join flow is
        // re-entered. Otherwise a dialog offers the app settings, and no join is attempted.
        if (requestCode == REQUEST_CODE_AUDIO) {
            var permissionsGranted = true
            for (result in grantResults) {
                // An empty result array, which Android
                // delivers when the request is interrupted, leaves the flag true.
                // joinOrRequestPermissions then checks the real permissions again.
                permissionsGranted = permissionsGranted && result == PackageManager.PERMISSION_GRANTED
            }
            if (permissionsGranted) {
                TrackingManager.trackActions(TrackingActionEnums.Consent_Audio_micro_Validated)
                joinOrRequestPermissions()
            } else {
                // The settings dialog cannot be dismissed by tapping outside it. Its only action
                // dismisses it and opens the app settings.
                val permissionDeniedDialog = layoutInflater.inflate(R.layout.dialog_permissions_denied, null)
                val permissionSettings = permissionDeniedDialog.findViewById<Button>(R.id.permission_settings)

                val dialog = AlertDialog.Builder(this)
                    .setView(permissionDeniedDialog)
                    .setCancelable(false)
                    .show()

                permissionSettings.setOnClickListener {
                    dialog.dismiss()
                    openAppSettings()
                }
            }
        } else if (requestCode == cameraPermissionRequestCode) {
            // The camera permission requested from launchDocumentPicker. When granted, the picker
            // is launched again, and this time checkPermissions finds the permission already held.
            if (allGranted(grantResults)) {
                launchDocumentPicker()
            } else {
                Toast.makeText(this, "L'accès à l'appareil photo est utile si vous désirez prendre une photo d'un document", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Uses one fixed file name in the app's external DCIM folder. The old file is deleted and a
     * new empty one is created on each call, so a capture never reuses the previous photo. Also
     * sets photoUri and photoFilePath as side effects.
     */
    private fun createPhotoUri(): Uri {
        val storageDir = File(getExternalFilesDir(Environment.DIRECTORY_DCIM).toString())
        storageDir.mkdirs()
        val newFile = File(storageDir, "Image_Tmp.jpg")
        if (newFile.exists()) {
            newFile.delete()
        }
        newFile.createNewFile()
        // The FileProvider authority is the package prefix joined with a string resource. It must
        // match the provider declared in the manifest, or getUriForFile throws.
        photoUri = FileProvider.getUriForFile(this, "com.cytevex.android.cytevex" + getString(R.string.file_provider_name), newFile)
        photoFilePath = newFile.absolutePath
        return photoUri!!
    }

    /**
     * Opens the picker only when checkPermissions reports the camera permission as held. Otherwise
     * the result comes back through onRequestPermissionsResult with cameraPermissionRequestCode.
     */
    private fun launchDocumentPicker() {
        if (checkPermissions(cameraPermissions, true, cameraPermissionRequestCode)) {
            val chooserIntent = createDocumentPickerIntent()
            startActivityForResult(chooserIntent, pickDocumentRequestCode)
        }
    }

    /**
     * Builds a chooser that lists every app able to open a document, pick an image or take a
     * photo. It returns null when no app resolves any of the three intents.
     */
    private fun createDocumentPickerIntent(): Intent? {
        val intentList = ArrayList<Intent>()
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // createPhotoUri runs here even if the user later picks a document, so each opening of the
        // picker recreates the temporary photo file.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, createPhotoUri())

        // The calls nest, so the list fills in this order: document handlers first, then gallery
        // apps, then camera apps. For example, 2 document handlers, 1 gallery app and 1 camera app
        // give 4 intents.
        val resolvedIntents = appendResolvedIntents(
            this,
            appendResolvedIntents(
                this,
                appendResolvedIntents(this, intentList, CommonUtils.createOpenDocumentIntent("image/*", "application/pdf")),
                pickIntent
            ),
            takePhotoIntent
        )

        // The last intent (a camera app, if any resolved) becomes the chooser's main target, and
        // the rest are offered as initial intents. In the 4-intent example, 3 are passed as
        // EXTRA_INITIAL_INTENTS.
        if (resolvedIntents.size > 0) {
            val chooserIntent = Intent.createChooser(resolvedIntents.removeAt(resolvedIntents.size - 1), "Partager un document")!!

            chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                resolvedIntents.toTypedArray<Parcelable>()
            )
            return chooserIntent
        }
        return null
    }

    /**
     * Adds one copy of the intent per resolving activity, each pinned to that app's package, so
     * the chooser shows every app separately. It returns the same list it was given, which lets
     * the calls nest.
     */
    fun appendResolvedIntents(context: Context, list: MutableList<Intent>, intent: Intent): MutableList<Intent> {
        val pm = context.packageManager
        val resolvedIntents = pm.queryIntentActivities(intent, 0)
        for(r in resolvedIntents) {
            val packageName = r.activityInfo.packageName
            val imageAddedIntent = Intent(intent)
            imageAddedIntent.setPackage(packageName)
            list.add(imageAddedIntent)
        }
        return list
    }

    /**
     * Only a successful result for the document picker is handled. A cancelled picker or camera
     * does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == pickDocumentRequestCode) {
                handleDocumentResult(data)
            }
        }
    }

    /**
     * A picked document arrives as a data URI, and a camera capture arrives with no data and is
     * read from photoFilePath. Both paths show the shared-documents card before the upload starts.
     */
    private fun handleDocumentResult(data: Intent?) {
        val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
        if (data?.data != null) {
            photoUri = data.data
            if (photoUri != null) {
                val file = FileResolver.getFileFromUri(this, photoUri!!)
                shareDocumentLayout.visibility = View.VISIBLE
                // The check looks for these substrings anywhere in the resolved path, not only at
                // its end. For example, "/cache/scan.png" is uploaded as an image and
                // "/cache/report.pdf" as a document.
                if (file.path.contains("jpeg") || file.path.contains("jpg") || file.path.contains("png")) {
                    dbViewModel.uploadImage(this, file, appointment.id, appointment.practitioner.id)
                } else {
                    dbViewModel.uploadDocument(file, appointment.id, appointment.practitioner.id)
                }
            } else {
                showTitledAlert("Erreur", "Une erreur s'est produite lors du partage de vote document")
            }
        } else if (!photoFilePath.isNullOrEmpty()) {
            // The camera wrote into the file created by createPhotoUri, so this path points at the
            // captured photo.
            val file = File(photoFilePath)
            shareDocumentLayout.visibility = View.VISIBLE
            dbViewModel.uploadImage(this, file, appointment.id, appointment.practitioner.id)
        } else {
            showTitledAlert("Erreur", "Une erreur s'est produite lors du partage de vote document")
        }
    }

    /**
     * Entry point for joining, used by the button, the auto-join and the permission result. It
     * loops through the permission dialog until both permissions are held, then starts the join.
     */
    private fun joinOrRequestPermissions() {
        if (!hasCameraAndAudioPermissions()) {
            TrackingManager.trackScreen(TrackingDisplayEnums.Consent_Audio_micro_Display)
            showPermissionDialog()
        } else {
            TrackingManager.trackActions(TrackingActionEnums.Join_TC_Clicked)
            startTeleconsultation()
        }
    }

    private fun hasCameraAndAudioPermissions(): Boolean {
        val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        val audioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)

        // Joining needs both camera and microphone.
        return cameraPermission == PackageManager.PERMISSION_GRANTED && audioPermission == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Explains the permissions before the system request. The dialog cannot be cancelled, and its
     * only button leads to the request.
     */
    private fun showPermissionDialog() {
        val permissionListDialog = layoutInflater.inflate(R.layout.dialog_permissions, null)
        val permissionNext = permissionListDialog.findViewById<Button>(R.id.permissionNext)

        val dialog = AlertDialog.Builder(this)
            .setView(permissionListDialog)
            .setCancelable(false)
            .show()

        permissionNext.setOnClickListener {
            dialog.dismiss()
            requestCameraAndAudioPermissions()
        }
    }

    /**
     * Both permissions are requested under REQUEST_CODE_AUDIO, and onRequestPermissionsResult
     * requires every one of them to be granted.
     */
    private fun requestCameraAndAudioPermissions() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
            REQUEST_CODE_AUDIO
        )
    }

    /**
     * The button stays in loader mode until the next bind, which resets it, or until
     * joinEncounterError. A successful join leaves through encounterData.
     */
    private fun startTeleconsultation() {
        actionGoToTeleconsultation.showLoader()
        dbViewModel.joinEncounter(appointment)
    }

    /**
     * Rebuilds every section from `appointment` and can run many times: on each load, on
     * cancellation and on immediate bind. Each branch therefore sets visibility explicitly instead
     * of relying on the previous state.
     */
    private fun bindAppointmentDetails() {
        patientName.text = appointment.patient.getNameOfPatient().capitalize()
        if (appointment.practitioner.civility.isNullOrEmpty())
            practitionnerName.setText(appointment.practitioner.getNameOfPractitioner())
        else
            practitionnerName.text = appointment.practitioner.civility!!.capitalize() + " " + appointment.practitioner.getNameOfPractitioner()

        if (appointment.practitioner.mainSpecialty != null) {
            practitionnerSkill.text = appointment.practitioner.getSkillList()
            practitionnerSkill.visibility = View.VISIBLE
        } else {
            practitionnerSkill.visibility = View.GONE
        }

        val picture = appointment.practitioner.picture

        if (picture.isNullOrEmpty()) {
            practitionerInitial.visibility = View.VISIBLE
            practitionerPicture.visibility = View.GONE
            practitionerInitial.text = appointment.practitioner.getInitial()
        } else {
            practitionerInitial.visibility = View.GONE
            practitionerPicture.visibility = View.VISIBLE
            glideRequestManager.load(appointment.practitioner.picture!!)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(R.drawable.ic_picto_compte_red)
                .into(practitionerPicture)
        }

        val channel = Channel.fromValue(appointment.channel)
        appointmentChannelPicture.setImageDrawable(ContextCompat.getDrawable(this, channel.icon))
        appointmentChannel.setText(channel.label)
        appointmentChannel.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, channel.icon), null, null, null)
        appointmentDate.text = (formatDate(appointment.start) + " - " + appointment.start.toTimeString()).capitalize()
        appointmentProduct.text = appointment.product?.name?.capitalize()
        if (appointment.product?.rules.isNullOrEmpty()) {
            appointmentProductInfo.visibility = View.GONE
            appointmentProductInfo.text = ""
        } else {
            appointmentProductInfo.visibility = View.VISIBLE
            appointmentProductInfo.text = appointment.product?.rules
        }

        // Clears a loader left over from an earlier join attempt, so a reload always shows a
        // usable button.
        if (actionGoToTeleconsultation.isInLoaderMode()) {
            actionGoToTeleconsultation.showButton()
        }
        // Maps the status to the join button and the message line. The button is shown only for
        // CONFIRMED appointments within the 15-minute window. NEW_BY_PRACTITIONER leaves the
        // button's visibility as it was, and a status matching none of these branches changes
        // neither view.
        val st = appointment.status
        if (st == AppointmentStatus.CONFIRMED.value) {
            if (appointment.isNextAppointmentIsIn15Minutes) {
                actionGoToTeleconsultation.visibility = View.VISIBLE
                appointementMessage.visibility = View.GONE
            } else {
                actionGoToTeleconsultation.visibility = View.GONE
                appointementMessage.visibility = View.VISIBLE
                appointementMessage.setText(R.string.a_venir)
                appointementMessage.setTextColor(Color.BLACK)
            }
        } else if (st == AppointmentStatus.NEW_BY_PRACTITIONER.value) {
            appointementMessage.visibility = View.VISIBLE
            appointementMessage.setText(R.string.a_confirmer)
            appointementMessage.setTextColor(Color.BLACK)
        } else if (st == AppointmentStatus.NEW_BY_PATIENT.value) {
            actionGoToTeleconsultation.visibility = View.GONE
            appointementMessage.visibility = View.VISIBLE
            appointementMessage.setText(R.string.a_confirmer_by_praticien)
            appointementMessage.setTextColor(Color.BLACK)
        } else if (st == AppointmentStatus.CANCELLED_BY_PRACTITIONER.value) {
            appointementMessage.visibility = View.VISIBLE
            appointementMessage.setTextColor(Color.BLACK)
            // The cancel reason, when present, goes on a second line after the localised
            // cancellation text.
            var msg = getString(R.string.rdv_cancel_by_practitioner)
            if (!appointment.cancelReason.isNullOrEmpty()){
                msg += "\nMotif: " + appointment.cancelReason!!
            }
            appointementMessage.text = msg
            actionGoToTeleconsultation.visibility = View.GONE
            shareDocumentActionLayout.visibility = View.GONE
        } else if (st == AppointmentStatus.CANCELLED_BY_PATIENT.value) {
            appointementMessage.visibility = View.VISIBLE
            appointementMessage.setTextColor(Color.BLACK)
            var msg = getString(R.string.vous_avez_annul_ce_rendez_vous)
            if (!appointment.cancelReason.isNullOrEmpty()){
                msg += "\nMotif: " + appointment.cancelReason!!
            }
            appointementMessage.text = msg
            actionGoToTeleconsultation.visibility = View.GONE
            shareDocumentActionLayout.visibility = View.GONE
        } else if (st == AppointmentStatus.CLOSED.value) {
            appointementMessage.visibility = View.VISIBLE
            appointementMessage.setTextColor(Color.BLACK)
            appointementMessage.text = "Rendez-vous terminé"
            actionGoToTeleconsultation.visibility = View.GONE
        } else if (st == AppointmentStatus.TERMINATED.value) {
            appointementMessage.visibility = View.GONE
            actionGoToTeleconsultation.visibility = View.GONE
        }

        // Pending or CONFIRMED appointments can be cancelled. invalidateOptionsMenu makes
        // onCreateOptionsMenu show or hide the cancel item to match.
        cancellable = appointment.isPending() || appointment.status.equals(AppointmentStatus.CONFIRMED.value)
        invalidateOptionsMenu()

        // An unpaid closed appointment hides every document section and shows only the payment
        // block. Otherwise the share action is shown unless the appointment was cancelled, and the
        // medical documents are bound.
        if (isPaymentNeeded) {
            medicalDocumentLayout.visibility = View.GONE
            shareDocumentLayout.visibility = View.GONE
            shareDocumentActionLayout.visibility = View.GONE
            paimentNeededLayout.visibility = View.VISIBLE
            // The amounts are in hundredths. For example, total 2500 and paid 500 leave 2000, and
            // 2000 divided by 100 is 20, shown as "20.00  €". Dividing by 100 always terminates,
            // so this BigDecimal division cannot throw.
            val remaining = (appointment.order!!.total - appointment.order!!.paid)
            // When nothing is left to pay, the price text is not updated and keeps whatever it
            // showed before.
            if (remaining > 0) {
                val rem = BigDecimal.valueOf(remaining.toLong())
                val factor = BigDecimal.valueOf(100)
                val amount = rem.divide(factor)
                paiementPrice.text = priceFormat.format(amount) + "  €"
            }
        } else {
            if (appointment.status.equals(AppointmentStatus.CANCELLED_BY_PATIENT.value)
                || appointment.status.equals(AppointmentStatus.CANCELLED_BY_PRACTITIONER.value)
            ) {
                shareDocumentActionLayout.visibility = View.GONE
            } else {
                shareDocumentActionLayout.visibility = View.VISIBLE
            }
            paimentNeededLayout.visibility = View.GONE
            bindDocumentSection()
        }
    }

    /**
     * Sets up the report, claim and prescription rows for the current appointment. It runs only
     * when no payment is needed.
     */
    private fun bindDocumentSection() {
        // Cleared first, because this runs on every bind and would otherwise add the prescription
        // rows again on each reload.
        ordonanceContainer.removeAllViews()

        // The section appears only when the appointment has at least one encounter and at least
        // one of the report, prescription or claim flags is set.
        if (appointment.encounters.isNullOrEmpty()
            || (!appointment.hasReport
            && !appointment.hasPrescription
            && !appointment.hasClaim)
        ) {
            medicalDocumentLayout.visibility = View.GONE
        } else {
            medicalDocumentLayout.visibility = View.VISIBLE
            val reportLayout = findViewById<LinearLayout>(R.id.report_layout)
            val fseLayout = findViewById<LinearLayout>(R.id.fse_layout)
            //claim
            if (appointment.hasClaim) {
                fseLayout?.visibility = View.VISIBLE

                val actionGetFse = findViewById<RelativeLayout>(R.id.action_get_fse)
                actionGetFse?.setOnClickListener {
                  onGetFseClicked()
                }
            } else {
                fseLayout?.visibility = View.GONE
            }

            // encounter & report
            if (appointment.hasReport) {
                reportLayout?.visibility = View.VISIBLE

                val actionGetReport = findViewById<RelativeLayout>(R.id.action_get_report)
                actionGetReport?.setOnClickListener { onGetReportClicked() }
            } else {
                reportLayout?.visibility = View.GONE
            }

            //prescription
            if (appointment.prescriptions.isNullOrEmpty()) {
                ordonanceContainer.visibility = View.GONE
            } else {
                // Only completed prescriptions get a row. If none is completed, the container
                // stays hidden even though prescriptions exist.
                val completeList = completedPrescriptions

                if(completeList.isNullOrEmpty()) {
                    ordonanceContainer.visibility = View.GONE
                } else {
                    ordonanceContainer.visibility = View.VISIBLE
                    // Each row receives its 0-based position among the completed prescriptions.
                    var i = 0
                    for (prescription in completeList) {
                        val prescriptionCustomView = PrescriptionCustomView(
                            this,
                            object : PrescriptionCustomView.PrescriptionClickListener {
                                override fun onPrescriptionClick(prescription: Prescription, customView: PrescriptionCustomView) {
                                    selectedPrescriptionView = customView
                                    prescriptionLoading = true
                                    selectedPrescriptionView?.showLoader()
                                    downloadPrescription(prescription)
                                }
                            },
                            prescription,
                            i
                        )
                        ordonanceContainer.addView(prescriptionCustomView)
                        i++
                    }
                }
            }
        }
    }

    /**
     * Downloads only when an encounter exists, because downloadReport reads the first encounter.
     */
    private fun onGetReportClicked() {
        if (!appointment.encounters.isNullOrEmpty()) {
            TrackingManager.trackActions(TrackingActionEnums.CR_DL_Clicked)
            downloadReport()
        }
    }

    /**
     * Downloads only when an encounter exists, because downloadFse reads the first encounter.
     */
    private fun onGetFseClicked() {
        if (!appointment.encounters.isNullOrEmpty()) {
            TrackingManager.trackActions(TrackingActionEnums.FSE_DL_Clicked)
            downloadFse()
        }
    }

    private fun onRefreshRequested() {
        // appointmentUID is known from the start, even before the first load succeeds.
        dbViewModel.loadAppointment(appointmentUID)
        // Also reloads the shared files, which onResume does not do.
        dbViewModel.loadSharedFiles(cacheDir.path, appointmentUID)
    }

    private fun onShareDocumentClicked() {
        launchDocumentPicker()
    }

    /**
     * Shows the loader and disables the row until the fseFile observer restores it. The file is
     * requested for the first encounter only.
     */
    private fun downloadFse() {
        fseLoader.visibility = View.VISIBLE
        fsePicto.visibility = View.INVISIBLE
        val fseLayout = findViewById<LinearLayout>(R.id.fse_layout)
        fseLayout?.isEnabled = false

        val encounterId = appointment.encounters!![0].id

        var fileName = "Feuille_de_soins"
        var title = "Feuille de soins"

        var lastname = ""
        var firstname = ""

        if (appointment.patient != null) {
            lastname = appointment.patient.lastname ?: ""
            firstname = appointment.patient.firstname ?: ""
            // Missing names become empty strings. For example, with both names missing the file is
            // "Feuille_de_soins___<date>.pdf" and the title ends with two spaces.
            fileName = "Feuille_de_soins" + "_" + lastname + "_" + firstname + "_" + appointment.start.toDownloadDateString() + ".pdf"
            title = "Feuille de soins $lastname $firstname"
        }

        dbViewModel.downloadFse(
            cacheDir.path,
            encounterId, fileName,
            title
        )
    }

    /**
     * The tapped row already shows its loader, set by the click handler in bindDocumentSection.
     * This method only builds the names and starts the download.
     */
    private fun downloadPrescription(prescription: Prescription) {
        var fileName = "Prescription"
        var title = "Prescription"

        var lastname = ""
        var firstname = ""

        if (appointment.patient != null) {
            lastname = appointment.patient.lastname ?: ""
            firstname = appointment.patient.firstname ?: ""
            fileName = "Prescription" + "_" + lastname + "_" + firstname + "_" + appointment.start.toDownloadDateString() + ".pdf"
            title = "Prescription $lastname $firstname"
        }

        dbViewModel.downloadPrescription(
            cacheDir.path,
            prescription.id, fileName,
            title
        )
    }

    /**
     * Mirrors downloadFse: it shows the loader, disables the row and requests the file for the
     * first encounter. The reportFile observer undoes all three steps.
     */
    private fun downloadReport() {
        reportLoader.visibility = View.VISIBLE
        reportPicto.visibility = View.INVISIBLE

        val encounterId = appointment.encounters!![0].id
        val reportLayout = findViewById<LinearLayout>(R.id.report_layout)
        reportLayout?.isEnabled = false

        var fileName = "Compte_rendu"
        var title = "Compte rendu"
        var lastname = ""
        var firstname = ""

        if (appointment.patient != null) {
            lastname = appointment.patient.lastname ?: ""
            firstname = appointment.patient.firstname ?: ""
            fileName = "Compte_rendu" + "_" + lastname + "_" + firstname + "_" + appointment.start.toDownloadDateString() + ".pdf"
            title = "Compte rendu $lastname $firstname"
        }

        dbViewModel.downloadReport(
            cacheDir.path,
            encounterId, fileName,
            title
        )
    }

    /**
     * The sheet cannot be dismissed by a tap outside it. A completed cancellation comes back
     * through cancelViewModel.cancelledAppointment.
     */
    private fun showCancelDialog() {
        val cancelAppontementBottomSheetFragment = CancelAppointmentBottomSheetFragment.newInstance(appointment.id)
        cancelAppontementBottomSheetFragment.isCancelable = false
        cancelAppontementBottomSheetFragment.show(supportFragmentManager, CancelAppointmentBottomSheetFragment.getTag())
    }

    /**
     * Intent extra keys and the broadcast action shared with the screens that open or close this
     * one.
     */
    companion object {
        private val REQUEST_CODE_AUDIO = 102
        val LOAD_DATA_REQUEST_KEY = "LOAD_DATA_REQUEST"
        val APPOINTMENT_KEY = "KEY_FOR_APPOINTMENT"
        val APPOINTMENT_UID_KEY = "KEY_FOR_APPOINTMENT_UID"
        val VIDEO_BROADCAST_ACTION = "BROADCAST_APPOINTMENT_VIDEO_INTENT_FILTER"
        private val NOTIFICATION_ENCOUNTER_UID_KEY = "KEY_FOR_ENCOUNTER_UID_FROM_NOTIFICATION"
        // The other names callers use for the same two keys
        val EXTRA_APPOINTMENT = APPOINTMENT_KEY
        val appointmentExtra = APPOINTMENT_KEY
        val appointmentUUIDKey = APPOINTMENT_UID_KEY
        fun getExtraKey(): String = APPOINTMENT_KEY
    }
}
