/*
 * The screen first sets the appointment, encounter and practitioner ids, which are read when each
 * request is built. Each request runs on the IO scheduler and reports on the main thread through
 * LiveData, and its disposable is added to subscriptions. An upload first emits a placeholder
 * entry for the local file, then either the server's entry with its download address or a failure
 * flag. A delete reports back the row position it was given.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.cytevex.android.cytevex.data.http.response.ShareFileResponse
import com.cytevex.android.cytevex.data.model.CytevexFiles
import com.cytevex.android.cytevex.data.repository.PlatformFilesRxRepository
import com.cytevex.android.sdkplatform.CytevexPlatformSdk
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException
import java.io.File
import javax.inject.Inject

/**
 * Files shared during a teleconsultation: list (by appointment), upload (shared with the
 * encounter and its practitioner), delete. An upload is announced to the video session.
 */
class FilesViewModel @Inject constructor(
    private val prefsStore: PrefsStore,
    private val platformFilesRxRepository: PlatformFilesRxRepository
) : BaseViewModel() {

    /**
     * Pairs a success flag with the files; a failure gives false and an empty list.
     */
    val filesResult = MutableLiveData<PairValue<Boolean, List<CytevexFiles>>>()
    /** the file being uploaded, shown at the head of the list */
    val newFileLiveData = SingleLiveEvent<CytevexFiles>()
    val uploadedFileLiveData = SingleLiveEvent<CytevexFiles>()
    /** an upload failed: true when the server refused the file for its size */
    val uploadStatus = SingleLiveEvent<Boolean>()
    /** success flag and the row to remove */
    val deleteResult = SingleLiveEvent<PairValue<Boolean, Int>>()
    /** asks the screen to open an image picker */
    val pickImageRequest = SingleLiveEvent<Boolean>()
    /** asks the screen to open a PDF picker */
    val pickPdfRequest = SingleLiveEvent<Boolean>()

    /**
     * These stay empty until their setters run, and requests send whatever value they hold.
     */
    private var encounterId = ""
    private var appointmentId = ""
    private var practitionerId = ""

    /** The platform token the preview downloads the file with. */
    val platformToken: String
        get() = prefsStore.tokenJwt

    fun setEncounterId(encounterId: String) {
        this.encounterId = encounterId
    }

    fun setAppointmentId(appointmentId: String) {
        this.appointmentId = appointmentId
    }

    /** The id the upload is shared with (the screen passes the practitioner's). */
    fun setPractitionerId(practitionerId: String) {
        this.practitionerId = practitionerId
    }

    fun loadFilesInAppointment(cacheDirectory: String) {
        subscriptions.add(
            platformFilesRxRepository.getFilesInAppointment(cacheDirectory, appointmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { filesResult.value = PairValue(true, it) },
                    { filesResult.value = PairValue(false, listOf()) }
                )
        )
    }

    fun deleteFile(cytevexFiles: CytevexFiles, position: Int, length: Int) {
        // A reply that is not successful still reaches the success callback, so isSuccessful
        // decides the flag; the given position is echoed back either way.
        subscriptions.add(
            platformFilesRxRepository.deleteFile(cytevexFiles.shareFileResponse.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { deleteResult.value = PairValue(it.isSuccessful, position) },
                    { deleteResult.value = PairValue(false, position) }
                )
        )
    }

    fun uploadJpeg(context: Context, file: File) {
        // compressJpeg's result, not the picked file, is what gets uploaded and named in the
        // placeholder.
        upload(compressJpeg(context, file), "image")
    }

    fun uploadPdf(file: File) {
        upload(file, "pdf")
    }

    private fun upload(file: File, type: String) {
        // The placeholder is built from the local file alone and emitted before the request
        // starts, so the screen can show it at once.
        newFileLiveData.value = CytevexFiles(ShareFileResponse("", "", file.name, type, null, null), file, "", true)
        subscriptions.add(
            platformFilesRxRepository.uploadFile(file, encounterId, practitionerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        val body = response.body()
                        // A successful status with no body is treated as a failure and falls
                        // through to the size check.
                        if (response.isSuccessful && body != null) {
                            uploadedFileLiveData.value = CytevexFiles(body, file,
                                "https://api.telehealth.example/v2/File/${body.id}/download")
                            // The video session is told only when the SDK is initialised;
                            // otherwise only uploadedFileLiveData reports the upload.
                            if (CytevexPlatformSdk.isInit()) {
                                CytevexPlatformSdk.INSTANCE.notifyNewFileUploaded()
                            }
                        } else {
                            // E.g. a 413 reply posts true and a 500 reply posts false; an error
                            // that is not an HttpException, such as a dropped connection, also
                            // posts false.
                            uploadStatus.value = response.code() == 413
                        }
                    },
                    { uploadStatus.value = (it as? HttpException)?.code() == 413 }
                )
        )
    }
}
