/*
 * Shows the documents shared in an encounter and lets the user upload photos, images or PDFs, and
 * delete files. onCreate reads the encounter id and appointment from the intent, hands their ids
 * to FilesViewModel, wires the views and LiveData observers, then starts the first load. Results
 * come back only through those observers, which create the adapter lazily and add, replace or
 * remove entries in it. An upload goes through the camera permission check and a chooser that
 * mixes camera, document and gallery apps; onActivityResult then sends the chosen file to
 * uploadJpeg or uploadPdf. Two broadcast receivers, registered between onResume and onPause,
 * reload the list or close the screen.
 */
package com.cytevex.connect.pro.screen.encounterpatientprofil

import android.Manifest
import android.animation.LayoutTransition
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Parcelable
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Appointment
import com.cytevex.android.cytevex.data.model.CytevexFiles
import com.cytevex.android.cytevex.data.tracking.TrackingActionEnums
import com.cytevex.android.cytevex.data.tracking.TrackingDisplayEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.cytevex.android.cytevex.screen.common.FileResolver
import com.cytevex.android.cytevex.screen.common.PreviewDialogFragment

import java.io.File
import javax.inject.Inject

import dagger.android.AndroidInjection
import unnamed.CommonUtils
import unnamed.FileListener
import unnamed.FilesViewModel
import unnamed.PairValue
import androidx.lifecycle.Observer
import unnamed.UploadPictureAdapter
import androidx.lifecycle.ViewModelLazy

class EncounterFilesActivity : BaseActivity() {
    /**
     * Filled by AndroidInjection.inject at the start of onCreate; ViewModelLazy reads it only on
     * the first access to viewModel, which must come after injection.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created lazily in the activity's own ViewModelStore, so the same instance is kept across
     * configuration changes.
     */
    private val viewModel: FilesViewModel by ViewModelLazy(FilesViewModel::class, ViewModelStoreProvider(this), { viewModelFactory })

    companion object {
        val KEY_FOR_ENCOUNTER_UID = "KEY_FOR_ENCOUNTER_UID"
        val KEY_FOR_APPOINTMENT = "KEY_FOR_APPOINTMENT"
        val fileUploadedAction = "INTENT_FILTER_NEW_FILEAVAILABLE"
        val needToCloseAction = "INTENT_NEED_TO_CLOSE_FILE_VIEW"
    }

    /**
     * Reloads the whole list on each fileUploadedAction broadcast; it only receives while the
     * activity is between onResume and onPause.
     */
    private val fileUploadedExchangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadFiles()
        }
    }

    /*
    closes this screen when a needToCloseAction broadcast is received
     */
    private val needToCloseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onBackPressed()
        }
    }
    private lateinit var uploadButton: TextView
    private lateinit var fileLayout: CardView
    private lateinit var pictureList: RecyclerView
    private lateinit var loader: ProgressBar
    private lateinit var reloadFile: TextView
    private lateinit var sharedDoctoolbar: Toolbar
    /**
     * Built lazily by the first non-empty load or the first new file; the upload, status and
     * delete observers use it with !!, so they rely on it already existing.
     */
    private var adapter: UploadPictureAdapter? = null
    /**
     * Holds the most recent delete confirmation, so that the deleteResult observer can close it
     * after the view model answers.
     */
    private var deleteDialog: AlertDialog? = null

    private val permissions = arrayOf(
        Manifest.permission.CAMERA
    )
    private val permissionRequestCode = 100

    private val pickRequestCode = 124
    /**
     * Path of the temporary camera file, set each time the chooser is built; handlePickedFile
     * uploads it when the result has no data URI. Empty means no camera file has been prepared
     * yet.
     */
    private var currentFilePath: String = ""
    private var photoUri: Uri? = null

    /**
     * Adds one copy of the intent per activity that can handle it, each pinned to that app with
     * setPackage. It appends to the given list and returns that same list, so calls can be nested;
     * when no app matches, the list is left unchanged.
     */
    private fun addPackageIntents(
        context: Context,
        intents: MutableList<Intent>,
        intent: Intent
    ): MutableList<Intent> {
        context.packageManager.queryIntentActivities(intent, 0)
            .forEach {
                val targetedShareIntent = Intent(intent)
                targetedShareIntent.setPackage(it.activityInfo.packageName)
                intents.add(targetedShareIntent)
            }
        return intents
    }

    /**
     * When checkPermissions does not return true, nothing opens here; onRequestPermissionsResult
     * calls this method again for permissionRequestCode once every result is granted.
     */
    private fun requestPermissionAndPick() {
        if (checkPermissions(permissions, true, permissionRequestCode)) {
            startActivityForResult(createChooserIntent(), pickRequestCode)
        }
    }

    /**
     * Selecting a file opens a preview of its cached local copy. Deleting a file first asks for
     * confirmation in a dialog.
     */
    private fun initAdapter() {
        adapter = UploadPictureAdapter(this, object : FileListener {
            override fun onFileSelected(cytevexFiles: CytevexFiles) {
                // The !! makes a cached local copy a precondition for previewing; a file without
                // one throws here.
                val alreadyInCacheFile = cytevexFiles.localFileInCache!!
                PreviewDialogFragment.newInstance(
                    alreadyInCacheFile,
                    cytevexFiles.shareFileResponse.isImageFiles(),
                    cytevexFiles.downloadUrl,
                    viewModel.platformToken
                )
                    .show(supportFragmentManager, "")
            }

            override fun onFileDelete(cytevexFiles: CytevexFiles, position: Int, length: Int) {
                val inflater = layoutInflater
                val root = inflater.inflate(R.layout.dialog_delete_file, null)
                val delete = root.findViewById<TextView>(R.id.action_delete)
                val noDelete = root.findViewById<TextView>(R.id.no_delete)
                val deleteMessage = root.findViewById<TextView>(R.id.delete_file_message)
                val loader = root.findViewById<ProgressBar>(R.id.delete_progress)

                deleteMessage.text = getString(
                    R.string.delete_file_message_file_name,
                    cytevexFiles.shareFileResponse.name
                )

                // The dialog cannot be cancelled with back or an outside touch, so it closes only
                // through the "no" button or the deleteResult observer.
                deleteDialog = AlertDialog
                    .Builder(this@EncounterFilesActivity)
                    .setView(root)
                    .setCancelable(false)
                    .show()
                // Hiding both buttons and showing the progress bar stops a second tap. The dialog
                // stays open until deleteResult arrives.
                delete.setOnClickListener {
                    delete.visibility = View.INVISIBLE
                    noDelete.visibility = View.INVISIBLE
                    loader.visibility = View.VISIBLE
                    deleteMessage.setText(R.string.deleteion_in_progress)
                    // The position is passed to the view model, and deleteResult later returns the
                    // index to remove from the adapter.
                    viewModel.deleteFile(cytevexFiles, position, length)
                }
                noDelete.setOnClickListener {
                    deleteDialog!!.dismiss()
                }
            }
        })
    }

    /**
     * Returns null when no app handles any of the three intents. Building it calls
     * createCameraImageUri, which recreates the temporary camera file and resets photoUri and
     * currentFilePath each time.
     */
    private fun createChooserIntent(): Intent? {
        val intentList: MutableList<Intent> = ArrayList()
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Camera targets come first, each writing the photo to the temporary camera file
        addPackageIntents(this, intentList, Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, createCameraImageUri()))
        // Document targets are added next and gallery targets after them. The last entry becomes
        // the chooser's main intent and the rest go in EXTRA_INITIAL_INTENTS. For example, two
        // document apps and one gallery app give three entries: the gallery one is removed as the
        // main intent and the two document ones become initial intents.
        addPackageIntents(
            this,
            addPackageIntents(
                this,
                intentList,
                CommonUtils.createOpenDocumentIntent("image/*", "application/pdf")
            ),
            pickIntent
        )


        if (intentList.isNullOrEmpty()) {
            return null
        }
        val intent = Intent.createChooser(intentList.removeAt(intentList.size - 1), "Partager un document")
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray<Parcelable>())
        return intent
    }

    /**
     * A result without a data URI is treated as a camera capture, which wrote to the EXTRA_OUTPUT
     * file; a result with a URI is resolved to a local File through FileResolver.
     */
    private fun handlePickedFile(data: Intent?) {
        val coroutineExceptionHandler = CoroutineErrorHandler(this)
        when (data?.data) {
            null -> {
                // An empty path means no camera file was prepared, so there is nothing to upload
                // and an error alert is shown.
                if (currentFilePath.isNotEmpty()) {
                    val file = File(currentFilePath)
                    viewModel.uploadJpeg(this, file)
                } else {
                    showTitledAlert("Erreur","Une erreur s'est produite lors du partage de vote document")
                }
            }
            else -> {
                // Replaces the camera content URI stored by createCameraImageUri with the one the
                // user picked.
                photoUri = data.data
                photoUri?.let {
                    val fileToUpload = FileResolver.getFileFromUri(this@EncounterFilesActivity, it)
                    when {
                        // The upload type is decided by the resolved file's extension, in any
                        // case, not by MIME type. A jpeg, jpg or png file goes to uploadJpeg, and
                        // everything else is uploaded as a PDF.
                        fileToUpload.extension.equals("jpeg", true) ||
                            fileToUpload.extension.equals("jpg", true) ||
                            fileToUpload.extension.equals("png", true) ->
                                viewModel.uploadJpeg(this@EncounterFilesActivity, fileToUpload)
                        else ->
                                viewModel.uploadPdf(fileToUpload)
                    }
                } ?: run {
                    showTitledAlert("Erreur","Une erreur s'est produite lors du partage de vote document")
                }
            }
        }
    }

    /**
     * Each observer is bound to this activity's lifecycle, so updates reach it only while the
     * activity is at least started.
     */
    private fun observeViewModel() {
        viewModel.filesResult.observe(this, object : Observer<PairValue<Boolean, List<CytevexFiles>>> {
            // first tells whether the load succeeded and second holds the files. Every result
            // hides the spinner and shows the reload link. Only success with at least one file
            // fills the adapter and shows the card; both (true, empty list) and (false, anything)
            // hide it.
            override fun onChanged(onResult: PairValue<Boolean, List<CytevexFiles>>) {
                loader.visibility = View.GONE
                reloadFile.visibility = View.VISIBLE
                if (onResult.first && onResult.second.isNotEmpty()) {
                    if (adapter == null) {
                        initAdapter()
                    }
                    adapter!!.replaceFiles(onResult.second)
                    pictureList.adapter = adapter
                    fileLayout.visibility = View.VISIBLE
                } else {
                    fileLayout.visibility = View.GONE
                }
            }
        })

        // A file whose upload has started is put at the top of the list, creating and attaching
        // the adapter if no list has been shown yet.
        viewModel.newFileLiveData.observe(this, object : Observer<CytevexFiles> {
            override fun onChanged(cytevexFiles: CytevexFiles) {
                if (adapter == null){
                    initAdapter()
                    pictureList.adapter = adapter
                }
                fileLayout.visibility = View.VISIBLE
                // The file is prepended at once, so an upload result that comes early finds it at
                // index 0. The list scrolls to the top 500 ms after the card is shown.
                adapter!!.prependFile(cytevexFiles)
                Handler().postDelayed({
                    pictureList.smoothScrollToPosition(0)
                }, 500)
            }
        })

        // Swaps the placeholder at index 0 for the uploaded result, which relies on the new file
        // still being first.
        viewModel.uploadedFileLiveData.observe(this, object : Observer<CytevexFiles> {
            override fun onChanged(cytevexFiles: CytevexFiles) {
                adapter!!.replaceFirstFile(cytevexFiles)
            }
        })

        // Removes the placeholder at index 0 for the failed upload. true selects the size-limit
        // message and false selects the generic upload error.
        viewModel.uploadStatus.observe(this, object: Observer<Boolean> {
            override fun onChanged(isSizeLimitError: Boolean) {
                adapter!!.removeFirstFile()
                if (isSizeLimitError) {
                    showIconAlertRes(R.string.warning_title, R.string.update_file_error_size_limie)
                }
                else {
                    showIconAlertRes(R.string.warning_title, R.string.uploade_file_error)
                }
            }
        })

        // On success, second is the adapter index to remove. On failure, the alert appears only if
        // a delete dialog was ever created.
        viewModel.deleteResult.observe(this, object : Observer<PairValue<Boolean, Int>>{
            override fun onChanged(deleteFileResult: PairValue<Boolean, Int>) {
                if(deleteFileResult.first) {
                    deleteDialog?.dismiss()
                    adapter!!.removeFileAt(deleteFileResult.second)
                } else if (deleteDialog != null) {
                    deleteDialog?.dismiss()
                    showIconAlertRes(R.string.warning_title, R.string.delete_file_error_message)
                }
            }
        })

        // The view model can ask for a picker limited to images or to PDFs. The emitted value is
        // ignored, and the result goes through the same pickRequestCode path as the chooser.
        viewModel.pickImageRequest.observe(this, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                val intent = CommonUtils.createOpenDocumentIntent("image/*")
                startActivityForResult(intent, pickRequestCode)
            }
        })

        viewModel.pickPdfRequest.observe(this, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                val intent = CommonUtils.createOpenDocumentIntent("application/pdf")
                startActivityForResult(intent, pickRequestCode)
            }
        })
    }

    /**
     * Shows the spinner in place of the reload link until the filesResult observer reverses both.
     * The cache directory path is passed on to the view model.
     */
    private fun loadFiles() {
        reloadFile.visibility = View.GONE
        loader.visibility = View.VISIBLE
        viewModel.loadFilesInAppointment(cacheDir.path)
    }

    /**
     * Uses one fixed file name in the app's DCIM folder, so each capture replaces the previous
     * one. Deleting and then recreating the file leaves an empty file for the camera to write
     * into.
     */
    private fun createCameraImageUri(): Uri {
        val imagePath = File("${getExternalFilesDir(Environment.DIRECTORY_DCIM)}")
        imagePath.mkdirs()
        val file = File(imagePath, "Image_Tmp.jpg")
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()

        // The authority must match a FileProvider declared by the app; otherwise getUriForFile
        // throws.
        val contentUri =
            FileProvider.getUriForFile(this, "com.cytevex.android.cytevex${getString(R.string.file_provider_name)}", file)
        photoUri = contentUri
        currentFilePath = file.absolutePath
        return contentUri
    }

    /**
     * Only successful results with pickRequestCode reach handlePickedFile, and they come from the
     * chooser and from both view-model pickers.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are ignored here.
        if (resultCode == RESULT_OK && requestCode == pickRequestCode) {
            handlePickedFile(data)
        }
    }

    /**
     * Also reached from the needToClose broadcast and the toolbar home button. The exit is tracked
     * each time and the screen slides down.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        TrackingManager.trackActions(TrackingActionEnums.Doc_Share_TC_Exit)
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that viewModelFactory is set before anything can
        // touch viewModel.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_encounter_profil_file)
        overridePendingTransition(R.anim.slide_up_in, R.anim.hold)
        // On API 23 and above, the status bar gets dark icons over the screen background colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.isAppearanceLightStatusBars = true
            window.statusBarColor = getColor(R.color.refonte_background_color)
        }
        sharedDoctoolbar = findViewById(R.id.shared_document_toolbar)

        setSupportActionBar(sharedDoctoolbar)

        viewModel.loadFilesInAppointment(cacheDir.path)
        uploadButton = findViewById(R.id.upload_button)
        fileLayout = findViewById(R.id.share_document_layout)
        pictureList = findViewById(R.id.pictureList)
        loader = findViewById(R.id.file_loader)
        reloadFile = findViewById(R.id.reload_file_list)
        TrackingManager.trackScreen(TrackingDisplayEnums.Doc_Share_TC_Display)
        // Both extras are required; the !! throws when the screen is started without them.
        val encounterId = intent.getStringExtra(KEY_FOR_ENCOUNTER_UID)!!
        val appointment = intent.getParcelableExtra<Appointment>(KEY_FOR_APPOINTMENT)!!
        viewModel.setEncounterId(encounterId)
        viewModel.setAppointmentId(appointment.id)
        viewModel.setPractitionerId(appointment.practitioner.id)
        uploadButton.setOnClickListener {
            requestPermissionAndPick()
        }
        // Animates size changes of this layout for 750 ms, such as the file card appearing or
        // hiding; the CHANGING type has to be enabled explicitly.
        val transition = findViewById<ViewGroup>(R.id.animation_layout).layoutTransition
        transition.setDuration(750)
        transition.enableTransitionType(LayoutTransition.CHANGING)

        reloadFile.setOnClickListener {
            loadFiles()
        }

        observeViewModel()

        loadFiles()
    }

    /**
     * The home button acts like back, and the superclass still handles the item afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Unregisters the two receivers registered in onResume; the pairing must be kept, because
     * unregistering a receiver that is not registered throws.
     */
    override fun onPause() {
        unregisterReceiver(fileUploadedExchangeReceiver)
        unregisterReceiver(needToCloseReceiver)
        super.onPause()
    }

    /**
     * Handles only permissionRequestCode. When every permission is granted the pick is retried;
     * otherwise a toast explains that camera access helps to photograph a document.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionRequestCode) {
            if (allGranted(grantResults)) {
                requestPermissionAndPick()
            } else {
                Toast.makeText(
                    this,
                    "L'accès à l'appareil photo est utile si vous désirez prendre une photo d'un document",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Receivers are active only while the screen is in the foreground, matching the unregister
     * calls in onPause.
     */
    override fun onResume() {
        super.onResume()
        registerReceiver(fileUploadedExchangeReceiver, IntentFilter(fileUploadedAction))
        registerReceiver(needToCloseReceiver, IntentFilter(needToCloseAction))
    }
}
