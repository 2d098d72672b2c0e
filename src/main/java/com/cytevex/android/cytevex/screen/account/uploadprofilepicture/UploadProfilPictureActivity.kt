/*
 * Lets the user set a new profile picture, either by taking a photo with a camera app or by
 * choosing a JPEG or PNG from a picker, and hands the resulting file to the view model for upload.
 * Each click first checks the matching permission, passing through an explanation dialog, the
 * system request and, on denial, a settings dialog. Results come back through onActivityResult,
 * told apart by request code. The camera path relies on the file remembered in currentPhotoFile,
 * which the saved state keeps across recreation. While an upload runs, uploadLayout replaces
 * actionLayout, and the view model's LiveData either closes the screen or restores the actions
 * with an alert.
 */
package com.cytevex.android.cytevex.screen.account.uploadprofilepicture

import android.Manifest
import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.screen.common.BaseActivity
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import dagger.android.AndroidInjection
import unnamed.CommonUtils
import androidx.lifecycle.Observer
import unnamed.UploadProfilPictureViewModel

/**
 * Shown as a slide-up sheet: onCreate plays slide_up_in and onBackPressed plays slide_out_down,
 * while hold keeps the other screen still.
 */
class UploadProfilPictureActivity: BaseActivity() {


    /**
     * Shown while an upload runs; the code always sets this and actionLayout to opposite
     * visibilities.
     */
    lateinit var uploadLayout:LinearLayout
    lateinit var actionLayout:LinearLayout

    /**
     * Must be filled by AndroidInjection.inject in onCreate before viewModel is first read,
     * because the viewModels delegate calls this factory lazily on first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: UploadProfilPictureViewModel by viewModels { viewModelFactory }

    lateinit var actionSignatureTakePicture: TextView
    lateinit var actionSignatureGallerie: TextView
    private lateinit var actionIcon: ImageView

    /**
     * Set to the new file's absolute path as a side effect of each createImageFile call.
     */
    lateinit var currentPhotoPath: String
    private var currentPhotoFile: File? = null


    /**
     * Also reached on upload success and from the close icon, so each of these exits plays the
     * slide-down animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    /**
     * Throws IOException when the temp file cannot be created, and the caller turns that into an
     * alert. createTempFile adds a random part between prefix and suffix, so two calls in the same
     * second still give distinct files, named like JPEG_<timestamp>_<random>.jpg, in the app's
     * external Pictures folder.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            // Save a file: path for use with ACTION_VIEW intents
            currentPhotoPath = absolutePath
        }
    }

    /**
     * Does nothing when no activity resolves the capture intent, so without a camera app the click
     * has no visible effect.
     */
    private fun dispatchTakePictureIntent() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            // Ensure that there's a camera activity to handle the intent
            takePictureIntent.resolveActivity(packageManager)?.also {
                // Create the File where the photo should go
                val photoFile: File? = try {
                    createImageFile()
                } catch (ex: IOException) {
                    showIconAlertRes(R.string.warning_title, R.string.take_picture_error)

                    null
                }
                // The camera app writes straight to EXTRA_OUTPUT, so on success onActivityResult
                // uploads this remembered file rather than reading the result intent; a failed
                // file creation stores null here and the camera is never launched. The file is kept
                // in the saved state, in case this screen is recreated while the camera is open.
                currentPhotoFile = photoFile
                // Continue only if the File was successfully created
                photoFile?.also {
                    // The authority must match the FileProvider declared for the app, and the file
                    // must lie under one of its configured paths, or getUriForFile throws. The
                    // content URI lets the camera app write to a file it could not reach by path.
                    val photoURI: Uri = FileProvider.getUriForFile(
                        this,
                        "com.cytevex.android.cytevex.fileprovider",
                        it
                    )
                    // With EXTRA_OUTPUT set, the camera writes the full-size image into this file
                    // instead of returning it in the result intent.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(takePictureIntent, TAKE_PICTURE_REQUEST_CODE)
                }
            }
        }
    }

    private fun dispatchPickPictureIntent() {
        val pickIntent = Intent(Intent.ACTION_PICK)
        pickIntent.type = "image/*"
        pickIntent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))

        startActivityForResult(pickIntent, PICK_IMAGE_REQUEST_CODE)

    }

    private fun checkCameraPermission() {
        // This is false on the first request and after a permanent denial, so those cases go
        // straight to the system prompt. It is true after an earlier plain denial, which first
        // shows the explanation dialog.
        val shouldShowRational = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
        if (shouldShowRational) {
            showCameraPermissionDialog()
        } else {
            requestCameraPermission()
        }
    }

    private fun requestCameraPermission() {
        ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_PERMISSION_REQUEST_CODE
        )
    }

    private fun showCameraPermissionDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_permissions_camera_profil, null)
        val nextButton = dialogView.findViewById<Button>(R.id.permission_next)

        // Not cancelable, so the only way out is the button, and it always leads on to the
        // permission request.
        val alertDialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .setCancelable(false)
            .show()

        nextButton.setOnClickListener {
            alertDialog.dismiss()
            requestCameraPermission()
        }
    }

    /**
     * Unlike the camera flow, this explanation is shown on every gallery click made without the
     * storage permissions.
     */
    private fun showStoragePermissionDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_permissions_external_storage_profil, null)
        val nextButton = dialogView.findViewById<Button>(R.id.permission_next)

        val alertDialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .setCancelable(false)
            .show()

        nextButton.setOnClickListener {
            alertDialog.dismiss()
            requestStoragePermissions()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // Every entry must be granted for the request to count as granted; for example,
            // [GRANTED, DENIED] folds to false.
            val result = grantResults.fold(true, {acc, it -> acc && it == PackageManager.PERMISSION_GRANTED})
            // On denial, a non-cancelable dialog offers only the way to openAppSettings.
            if (!result) {
                // show failure dialog
                val dialogView = layoutInflater.inflate(R.layout.dialog_permissions_denied_profil, null)
                val settingButton = dialogView.findViewById<Button>(R.id.permission_settings)

                val alertDialog = AlertDialog.Builder(this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .show()

                settingButton.setOnClickListener {
                    alertDialog.dismiss()
                    openAppSettings()
                }
            }
        } else if (requestCode == storagePermissionRequestCode) {
            val result = grantResults.fold(true, {acc, it -> acc && it == PackageManager.PERMISSION_GRANTED})
            // A storage grant goes straight on to the picker, so the user need not tap again.
            if (result) dispatchPickPictureIntent() else {
                // show failure dialog
                val dialogView = layoutInflater.inflate(R.layout.dialog_permissions_denied_storage_profil, null)
                val settingButton = dialogView.findViewById<Button>(R.id.permission_settings)

                val alertDialog = AlertDialog.Builder(this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .show()

                settingButton.setOnClickListener {
                    alertDialog.dismiss()
                    openAppSettings()
                }
            }
        }
    }

    private fun observeViewModel() {
            viewModel.uploadResult.observe(this, object: Observer<Boolean> {
            override fun onChanged(success: Boolean) {
                // A successful upload closes the screen through onBackPressed. A failure swaps the
                // layouts back so the user can retry, then shows an alert.
                if (!success)
                {

                    uploadLayout.visibility = View.GONE
                    actionLayout.visibility = View.VISIBLE

                    showIconAlert(R.string.warning_title, getString(R.string.upload_profil_picture_error))
                }
                else onBackPressed()
            }
        })



        // The observer does not read result, so any emitted value resets the layouts and shows the
        // size alert.
        viewModel.fileTooLarge.observe(this, object: Observer<Boolean> {
            override fun onChanged(result: Boolean) {
                uploadLayout.visibility = View.GONE
                actionLayout.visibility = View.VISIBLE

                showIconAlert(R.string.warning_title, "Votre phot est trop volumineuse (max 5 Mo")
            }
        })

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Other request codes and cancelled results fall through with no change.
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK)
        {
            val uri = data!!.data!!
            // The picked item arrives as a URI, and CommonUtils.getFilePathFromUri turns it into a
            // File. A null File is reported with the generic upload error alert.
            val file: File? = CommonUtils.getFilePathFromUri(this, uri)
            if (file == null) showIconAlertRes(R.string.warning_title, R.string.upload_profil_picture_error)
            else
            {
                // The upload layout is shown before viewModel.upload, so the progress state is
                // visible while the upload runs.
                uploadLayout.visibility = View.VISIBLE
                actionLayout.visibility = View.GONE
                viewModel.upload(this, file)
            }
        } else if (requestCode == TAKE_PICTURE_REQUEST_CODE && resultCode == Activity.RESULT_OK)
        {
            // The result intent is not read here, because the photo is in the file passed as
            // EXTRA_OUTPUT. If currentPhotoFile is null, nothing is uploaded.
            currentPhotoFile?.let {
                uploadLayout.visibility = View.VISIBLE
                actionLayout.visibility = View.GONE
                viewModel.upload(this, it)
            }
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the path is stored, and onCreate rebuilds the File from it; nothing is written when
        // currentPhotoFile is null.
        currentPhotoFile?.let { outState.putString(PHOTO_FILE_KEY, it.absolutePath) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection comes before super.onCreate so viewModelFactory is set before anything can
        // touch viewModel.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Restores the pending camera file after recreation, such as when the system destroyed
        // this screen while the camera app was open. On a fresh start this is null.
        currentPhotoFile = savedInstanceState?.getString(PHOTO_FILE_KEY)?.let { File(it) }

        overridePendingTransition(R.anim.slide_up_in, R.anim.hold)

        setContentView(R.layout.activity_upload_profil_picture)
        actionSignatureTakePicture = findViewById(R.id.action_signature_take_picture)
        actionSignatureGallerie = findViewById(R.id.action_signature_gallerie)
        actionIcon = findViewById(R.id.action_icon)

        actionLayout = findViewById(R.id.action_layout)
        uploadLayout = findViewById(R.id.upload_layout)

        // The close icon acts like the back key, including the slide-down animation.
        actionIcon.setOnClickListener {
            onBackPressed()
        }

        /**
         * CAMERA
         */
        actionSignatureTakePicture.setOnClickListener {
            // If CAMERA is already granted the capture starts at once; otherwise the permission
            // flow runs.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // permission flow
                checkCameraPermission()
            } else dispatchTakePictureIntent()
        }

        /**
         * GALLERY
         */
        actionSignatureGallerie.setOnClickListener {
            if (!hasStoragePermissions()) {
                // permission flow
                showStoragePermissionDialog()

            }else dispatchPickPictureIntent()
        }


        // CHANGING is off by default in LayoutTransition, so it is enabled here to let the
        // container animate size changes over 750 ms when the layouts swap.
        findViewById<ViewGroup>(R.id.root_container).layoutTransition.apply {
            setDuration(750L)
            enableTransitionType(LayoutTransition.CHANGING)
        }
        
        // Registered last, after the layout views are bound, because the observers change
        // uploadLayout and actionLayout, and LiveData may deliver a stored value once the screen
        // starts.
        observeViewModel()
        
    }
    



    companion object {
        /**
         * These codes must differ from each other and from storagePermissionRequestCode, because
         * results are told apart by code alone.
         */
        const val PICK_IMAGE_REQUEST_CODE = 110
        const val CAMERA_PERMISSION_REQUEST_CODE = 120
        const val TAKE_PICTURE_REQUEST_CODE = 140
        private const val PHOTO_FILE_KEY = "currentPhotoFile"
    }
}
