/*
 * Exposes appointment, prescription and slot calls over PlatformAppointmentRxService as RxJava
 * Singles, mostly forwarding arguments unchanged. Only the prescription download does local work:
 * a successful response body is copied into a time-stamped file under the given cache directory,
 * then wrapped with its download URL and title in an EncounterFile. The list calls differ only in
 * the number they pass to getAppointmentList. Each Single runs its request when subscribed, and
 * nothing is kept between calls.
 */
package com.cytevex.android.cytevex.data.repository

import com.cytevex.android.cytevex.data.http.api.PlatformAppointmentRxService
import com.cytevex.android.cytevex.data.http.response.GetAppointmentResponse
import com.cytevex.android.cytevex.data.http.response.Slot
import com.cytevex.android.cytevex.data.model.Appointment
import com.cytevex.android.cytevex.data.model.EncounterFile
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class PlatformAppointmentRxRepository(
    private val platformAppointmentRxService: PlatformAppointmentRxService) {

    /**
     * Requests the appointment list with an argument of 1 and returns the response to the caller
     * unchanged.
     */
    fun checkToken(): Single<GetAppointmentResponse> {

        return platformAppointmentRxService.getAppointmentList(1)
    }

  fun downloadPrescription(cacheDirectodry: String,
                           prescriptionId: String,
                           fileName: String,
                           downloadTitle: String) : Single<EncounterFile> {

    // An unsuccessful HTTP response throws inside map, so the Single ends with
    // IllegalStateException instead of emitting. A successful one is written to disk before the
    // EncounterFile is built, and the file can still be null if writing fails with an IOException.
    return platformAppointmentRxService.downloadEncounterPrescriptionIn(prescriptionId)
        .map { response ->

          val uri = "https://api.telehealth.example/v2/Prescription/$prescriptionId/download"

          val file =   if (!response.isSuccessful) {

            throw IllegalStateException()

          } else {

            writeResponseBodyToDisk(cacheDirectodry, response.body(), fileName)
          }

          EncounterFile(file, fileName, uri, downloadTitle)
    }

  }

    private fun writeResponseBodyToDisk(cacheDirectodry: String, body: ResponseBody?, fileName : String): File? {

      try {

        // Keeps only the last path segment, so a name like "a/b/report.pdf" is written as
        // "report_<millis>.pdf" directly in the cache directory, not in a subfolder.
        val baseFileName = File(fileName).name

        // Parts 0 and the last are kept: "report.v2.pdf" becomes "report_<millis>.pdf", and "scan"
        // becomes "scan_<millis>".
        val filePlusExtension = baseFileName.split(".")

        // Append a timestamp to the file name, keeping the extension when there is one
        val correctedFileName = if (filePlusExtension.isNotEmpty() && filePlusExtension.size  > 1) {

          "${filePlusExtension[0]}_${System.currentTimeMillis()}.${filePlusExtension.last()}"

        } else {

          "${baseFileName}_${System.currentTimeMillis()}"

        }

        val outputFile = File(cacheDirectodry + File.separator + correctedFileName)

        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null

        try {
          // Copies the body in 4096-byte chunks until read returns -1 at end of stream; the
          // finally block closes both streams whether the copy succeeds or throws.
          val fileReader = ByteArray(4096)

          body?.contentLength()

          inputStream = body?.byteStream()
          outputStream = FileOutputStream(outputFile)

          while (true) {
            val read = inputStream!!.read(fileReader)

            if (read == -1) {
              break
            }

            outputStream.write(fileReader, 0, read)
          }

          outputStream.flush()

          return outputFile
        } catch (e: IOException) {
          // Any IOException while opening or copying yields null instead of an error, so callers
          // get a missing file rather than a failed Single.
          return null
        } finally {
          inputStream?.close()
          outputStream?.close()
        }
      } catch (e: IOException) {
        return null
      }
    }

  /**
   * Passes 999 to getAppointmentList, where the home variant below passes 25 and checkToken passes
   * 1.
   */
  fun getAppointementList(): Single<GetAppointmentResponse> {

    return platformAppointmentRxService.getAppointmentList(999)
  }

  fun getAppointementListForHome(): Single<GetAppointmentResponse> {

    return platformAppointmentRxService.getAppointmentList(25)
  }

  fun getAppointmentDetail(appointmentId: String): Single<Appointment> {

      return platformAppointmentRxService.getAppointmentDetail(appointmentId)
    }


  /**
   * Forwards to the service with the last argument fixed to "30"; the return type is whatever that
   * service method returns.
   */
  fun getAvailableSlotForPractitionnerSearch(practionnerId : String,
                                               productId : String,
                                               practitionerTimezone : String,
                                               startDate: String,
                                               endDate : String,
                                               channel: String
    ) = platformAppointmentRxService.getAvailableSlotForPractitionnerSearch(
            practionnerId,
            productId,
            practitionerTimezone,
            startDate,
            endDate,
            "30"
        )

  fun getAvailableSlotForPractitionnerSearchAsSingle(practionnerId : String,
                                             productId : String,
                                             practitionerTimezone : String,
                                             startDate: String,
                                             endDate : String,
                                             channel: String,
                                                     duration: String) : Single<Map<String, List<Slot>>> {

    // Forwards all seven arguments in order, including channel and duration, and yields slots as a
    // map from String keys to slot lists.
    return platformAppointmentRxService.getAvailableSlotForPractitionnerSearchAsSingle(
        practionnerId,
        productId,
        practitionerTimezone,
        startDate,
        endDate,
        channel,
        duration
    )
  }

}
