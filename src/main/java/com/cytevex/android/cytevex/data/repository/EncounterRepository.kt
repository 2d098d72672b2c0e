/*
 * Forwards encounter, transaction and payment calls to EncounterRxService as Rx Singles, and
 * downloads encounter reports and claims into a cache directory. The download methods map each
 * HTTP body through writeResponseBodyToDisk, which streams it to a timestamped file and yields
 * null instead of throwing on I/O errors. Each result is wrapped with its file name, a source URL
 * and a title in an EncounterFile. The claim download first fetches the encounter to find a claim
 * id, and it fails when there is none.
 */
package com.cytevex.android.cytevex.data.repository

import com.cytevex.android.cytevex.data.http.api.EncounterRxService
import com.cytevex.android.cytevex.data.http.dto.PostEncounterDto
import com.cytevex.android.cytevex.data.http.dto.PostPaymentMethodDto
import com.cytevex.android.cytevex.data.http.dto.PostTransactionDto
import com.cytevex.android.cytevex.data.http.dto.ValidatePaiementDto
import com.cytevex.android.cytevex.data.http.response.CreateTransactionResponse
import com.cytevex.android.cytevex.data.http.response.PostPaymentMethodResponse
import com.cytevex.android.cytevex.data.http.response.SetUpIntentResponse
import com.cytevex.android.cytevex.data.model.Appointment
import com.cytevex.android.cytevex.data.model.Encounter
import com.cytevex.android.cytevex.data.model.EncounterFile
import com.cytevex.android.cytevex.data.model.EncounterResponse
import io.reactivex.rxjava3.core.Single
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.ResponseBody

class EncounterRepository(private val encounterRxService: EncounterRxService) {
    fun creatEncounterToken(patient: String, appointment: String,
                            productList: List<String>): Single<EncounterResponse> {
        return encounterRxService.createEncounter(PostEncounterDto(patient, appointment,
            productList))
    }

    fun postTransaction(postTransactionDto: PostTransactionDto): Single<CreateTransactionResponse>{
        return encounterRxService.createTransaction(postTransactionDto)
    }

    fun sendPaymentMethodToken(encounterId: String,
                               postPaymentMethodDto: PostPaymentMethodDto): Single<PostPaymentMethodResponse> {
        return encounterRxService.sendPaymentMethodToken(encounterId, postPaymentMethodDto)
    }

    fun validateCardForPaiement(encounterId: String,
                               validatePaiementDto: ValidatePaiementDto): Single<SetUpIntentResponse>{
        return encounterRxService.validateCardForPaiement(encounterId, validatePaiementDto)
    }

    fun cancelAppointment(appointmentId: String): Single<Appointment> {
        return encounterRxService.cancelAppointment(appointmentId)
    }

    fun confirmTransaction(transactionId: String): Single<Any> {
        return encounterRxService.confirmTransaction(transactionId)
    }

    fun confirmPayment(encounterId: String): Single<Encounter> {
        return encounterRxService.confirmPayment(encounterId)
    }

    fun getEncounterReport(cacheDirectodry: String, encounterId: String, fileName: String, downloadTitle: String): Single<EncounterFile>{
        // The File in the EncounterFile may be null if writing failed; the URL is built from the
        // encounter id alone.
        return encounterRxService.downloadReport(encounterId).map {
            EncounterFile(writeResponseBodyToDisk(cacheDirectodry, it.body(), fileName), fileName,
                "https://api.clinic.example/encounters/" + encounterId + "/report", downloadTitle)
        }
    }

    fun getEncounter(encounterId: String): Single<EncounterResponse>{
        return encounterRxService.getEncounter(encounterId)
    }

    fun getEncounterClaim(cacheDirectodry: String, encounterId: String, fileName: String, downloadTitle: String): Single<EncounterFile>{
        return encounterRxService.getEncounter(encounterId)
                .flatMap {
                    // Throwing inside flatMap makes the returned Single fail with this
                    // IllegalStateException, so no claim download starts.
                    if(it.claims.isNullOrEmpty()){
                        throw IllegalStateException("No claims")
                    }else{
                        // Only the first claim is downloaded, even when the encounter has several.
                        val claim = it.claims!![0]
                        encounterRxService.downloadClaim(claim.id)
                                .map {
                                    EncounterFile(writeResponseBodyToDisk(cacheDirectodry, it.body(), fileName), fileName,
                                            "https://api.clinic.example/claims/" + claim.id, downloadTitle)
                                }
                    }
                }
    }

    private fun writeResponseBodyToDisk(cacheDirectodry: String, body: ResponseBody?, name: String): File? {
        try {


            // Splits on every dot and keeps the first and last pieces: "report.pdf" becomes
            // "report_1700000000000.pdf", and "a.b.pdf" becomes "a_1700000000000.pdf".
            val split = name.split(".")
            var fileName = name
            if(split.size > 1) {
                fileName = "${split[0]}_${System.currentTimeMillis()}.${split.last()}"
            }else {
                // A name without a dot gets only the suffix: "notes" becomes "notes_<millis>"; a
                // leading-dot name such as ".pdf" splits into "" and "pdf" and becomes
                // "_<millis>.pdf".
                fileName = "${name}_${System.currentTimeMillis()}"
            }

            // The directory is joined with the platform separator and is not created here, so it
            // must already exist or FileOutputStream throws.
            val outputFile =
                File(cacheDirectodry + File.separator + fileName)

            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null

            try {
                val fileReader = ByteArray(4096)

                body?.contentLength()

                inputStream = body?.byteStream()
                outputStream = FileOutputStream(outputFile)

                while (true) {
                    // A null body leaves inputStream null, so this throws NullPointerException,
                    // which neither catch handles; inside the map callers it reaches the Single as
                    // an error.
                    val read = inputStream!!.read(fileReader)

                    if (read == -1) {
                        break
                    }

                    // Writes only the count just read, since the final chunk is usually smaller
                    // than the 4096-byte buffer.
                    outputStream.write(fileReader, 0, read)
                }

                outputStream.flush()

                return outputFile
            } catch (e: IOException) {
                return null
            } finally {
                // Runs after the return or the catch as well, so both streams are closed on every
                // path through the inner try.
                inputStream?.close()

                outputStream?.close()
            }
        } catch (e: IOException) {
            return null
        }

    }

}
