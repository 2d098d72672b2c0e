/*
 * Backs the appointment details screen: each load, delete, upload, join or download call starts
 * one request on the io scheduler, keeps it in subscriptions so clearing the view model stops it,
 * and posts the outcome to its own event on the main thread. Uploads post a placeholder row first
 * and later either the finished file or an error, so observers handle both events. Previews use
 * one of two tokens depending on which repository served the file.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import com.cytevex.android.cytevex.data.http.response.ShareFileResponse
import com.cytevex.android.cytevex.data.http.retrofit.RequestInterceptor
import com.cytevex.android.cytevex.data.model.Appointment
import com.cytevex.android.cytevex.data.model.CytevexFiles
import com.cytevex.android.cytevex.data.model.EncounterFile
import com.cytevex.android.cytevex.data.model.EncounterResponse
import com.cytevex.android.cytevex.data.repository.AppointmentRxRepository
import com.cytevex.android.cytevex.data.repository.EncounterRepository
import com.cytevex.android.cytevex.data.repository.PlatformAppointmentRxRepository
import com.cytevex.android.cytevex.data.repository.PlatformFilesRxRepository
import com.cytevex.android.cytevex.data.repository.UserRepository
import com.cytevex.android.cytevex.data.retrofit.RequestInterceptorPlatform
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

/**
 * Appointment details: the appointment, its shared files, its documents and joining its
 * teleconsultation (the component's EncounterViewModel).
 */
class DbViewModel @Inject constructor(
    private val prefsStore: PrefsStore,
    private val platformAppointmentRxRepository: PlatformAppointmentRxRepository,
    private val platformFilesRxRepository: PlatformFilesRxRepository,
    private val encounterRepository: EncounterRepository,
    private val requestInterceptor: RequestInterceptor,
    private val requestInterceptorPlatform: RequestInterceptorPlatform,
    private val userRepository: UserRepository,
    private val appointmentRxRepository: AppointmentRxRepository
) : BaseViewModel() {

    /**
     * Failure posts false with a null appointment, so observers check the flag before reading the
     * second value.
     */
    val appointmentResult = SingleLiveEvent<PairValue<Boolean, Appointment?>>()
    /**
     * A plain MutableLiveData, so the last list stays available to observers that attach later,
     * such as after a rotation; failure gives false with an empty list.
     */
    val sharedFilesResult = MutableLiveData<PairValue<Boolean, List<CytevexFiles>>>()
    /**
     * Pairs the outcome with the row position passed to deleteFile.
     */
    val deleteFileResult = SingleLiveEvent<PairValue<Boolean, Int>>()
    val addedFile = SingleLiveEvent<CytevexFiles>()
    val updatedFile = SingleLiveEvent<CytevexFiles>()
    /** true when the server refused the file for its size */
    val uploadFileError = SingleLiveEvent<Boolean>()
    val encounterData = SingleLiveEvent<PairValue<Appointment, EncounterResponse>>()
    val joinEncounterError = SingleLiveEvent<Boolean>()
    val prescriptionFile = SingleLiveEvent<EncounterFile?>()
    val reportFile = SingleLiveEvent<EncounterFile?>()
    val fseFile = SingleLiveEvent<EncounterFile?>()

    /** Bearer token for previews of platform files and prescriptions. */
    fun previewToken(): String = requestInterceptorPlatform.jwt

    /** Bearer token for previews of the main API's reports and care sheets. */
    fun encounterPreviewToken(): String = requestInterceptor.accessToken

    fun loadAppointment(appointmentId: String) {
        subscriptions.add(
            appointmentRxRepository.getAppointmentDetail(appointmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { appointmentResult.value = PairValue(true, it) },
                    { appointmentResult.value = PairValue(false, null) }
                )
        )
    }

    fun loadSharedFiles(cacheDirectory: String, appointmentId: String) {
        subscriptions.add(
            platformFilesRxRepository.getFilesInAppointment(cacheDirectory, appointmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { sharedFilesResult.value = PairValue(true, it) },
                    { sharedFilesResult.value = PairValue(false, listOf()) }
                )
        )
    }

    /** position is the row to remove once the server has deleted the file. */
    fun deleteFile(cytevexFiles: CytevexFiles, position: Int, fileIndex: Int) {
        // A response with a non-2xx status counts as failure just like a thrown error; both carry
        // the position back.
        subscriptions.add(
            platformFilesRxRepository.deleteFile(cytevexFiles.shareFileResponse.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { deleteFileResult.value = PairValue(it.isSuccessful, position) },
                    { deleteFileResult.value = PairValue(false, position) }
                )
        )
    }

    /** Compresses the picture into the cache, then uploads it. */
    fun uploadImage(context: Context, file: File, appointmentId: String, practitionerId: String) {
        // Compression runs synchronously on the calling thread before the upload is subscribed;
        // only the upload itself moves to the io scheduler.
        val compressed = compressJpeg(context, file)
        upload(compressed, "image", appointmentId, practitionerId)
    }

    fun uploadDocument(file: File, appointmentId: String, practitionerId: String) {
        // Documents are sent unchanged with type "pdf"; only images go through compressJpeg.
        upload(file, "pdf", appointmentId, practitionerId)
    }

    /**
     * A placeholder row (upload in progress) is added first and replaced by the uploaded file, or
     * removed through uploadFileError.
     */
    private fun upload(file: File, type: String, appointmentId: String, practitionerId: String) {
        // The placeholder has an empty id and no download address, since neither exists until the
        // server answers.
        val pending = CytevexFiles(ShareFileResponse("", "", file.name, type, null, null), file, "", true)
        addedFile.value = pending
        // Thrown errors reach the same event: an HttpException with 413 posts true, while a
        // non-HTTP error such as a timeout makes the safe cast yield null and posts false.
        subscriptions.add(
            platformFilesRxRepository.uploadFile(file, appointmentId, practitionerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        val body = response.body()
                        // Success needs both a 2xx status and a body; a 2xx with no body falls
                        // into the error branch.
                        if (response.isSuccessful && body != null) {
                            updatedFile.value = CytevexFiles(body, file,
                                "https://api.telehealth.example/v2/File/${body.id}/download")
                        } else {
                            // Posts true only for status 413; a 500, for example, posts false.
                            uploadFileError.value = response.code() == 413
                        }
                    },
                    { uploadFileError.value = (it as? HttpException)?.code() == 413 }
                )
        )
    }

    /**
     * Opens the appointment's encounter, or creates it when there is none yet, and hands both to
     * the screen's payment gate.
     */
    fun joinEncounter(appointment: Appointment) {
        // Only the first listed encounter is reopened; an empty or null list leads to creating one
        // from the patient id, the appointment id and the product id, or an empty product list
        // when the appointment has none.
        val encounter = if (!appointment.encounters.isNullOrEmpty()) {
            encounterRepository.getEncounter(appointment.encounters!![0].id)
        } else {
            encounterRepository.creatEncounterToken(appointment.patient.id, appointment.id,
                listOfNotNull(appointment.product?.id))
        }
        // Both paths share one subscription; the appointment is paired with the encounter so the
        // screen gets both in one event.
        subscriptions.add(
            encounter
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { encounterData.value = PairValue(appointment, it) },
                    { joinEncounterError.value = true }
                )
        )
    }

    /** The practitioner's account cannot take payments: logged, the screen explains. */
    fun onPaymentNotConfigured() {
        // Only logs an analytics event; nothing is requested or posted.
        TrackingManager.logCustomEvents("payment_not_configured")
    }

    /**
     * On success the file is forwarded only when it has a cached local copy; otherwise, and on
     * error, null is posted, so null means there is nothing to open.
     */
    fun downloadPrescription(cacheDirectory: String, prescriptionId: String, fileName: String, title: String) {
        subscriptions.add(
            platformAppointmentRxRepository.downloadPrescription(cacheDirectory, prescriptionId, fileName, title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { prescriptionFile.value = if (it.localFileInCache != null) it else null },
                    { prescriptionFile.value = null }
                )
        )
    }

    /**
     * Same pattern as downloadPrescription, but the report comes from the encounter repository,
     * keyed by encounter id.
     */
    fun downloadReport(cacheDirectory: String, encounterId: String, fileName: String, title: String) {
        subscriptions.add(
            encounterRepository.getEncounterReport(cacheDirectory, encounterId, fileName, title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { reportFile.value = if (it.localFileInCache != null) it else null },
                    { reportFile.value = null }
                )
        )
    }

    /**
     * Same pattern again for the encounter's care sheet.
     */
    fun downloadFse(cacheDirectory: String, encounterId: String, fileName: String, title: String) {
        subscriptions.add(
            encounterRepository.getEncounterClaim(cacheDirectory, encounterId, fileName, title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { fseFile.value = if (it.localFileInCache != null) it else null },
                    { fseFile.value = null }
                )
        )
    }
}

/** Writes the picture as a JPEG of at most 612x816 at quality 80 into the cache; a file that does not decode is returned as it is. */
fun compressJpeg(context: Context, file: File): File {
    val bitmap = BitmapFactory.decodeFile(file.path) ?: return file
    // The smaller ratio wins and is capped at 1, so pictures are never enlarged: 1224x1632 scales
    // by 0.5 to 612x816, 3000x2000 by 0.204 to 612x408, and 300x400 stays as it is.
    val scale = minOf(1f, minOf(612f / bitmap.width, 816f / bitmap.height))
    // Each side is kept at least 1 pixel because createScaledBitmap rejects 0; a 10000x3 strip
    // scales by 0.0612 and its height would otherwise round down to 0.
    val scaled = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
    // The name derives from the source name, so "scan.png" becomes "scan_compressed.jpg" and a
    // later picture with the same base name overwrites it.
    val out = File(context.cacheDir, file.nameWithoutExtension + "_compressed.jpg")
    // use closes the stream even if compress throws.
    FileOutputStream(out).use { scaled.compress(Bitmap.CompressFormat.JPEG, 80, it) }
    return out
}
