/*
 * Declares the encounter and payment calls. These create and fetch encounters, authorize a card,
 * send a payment method token, confirm payment, run transactions and stream prescription, report
 * and claim documents. Calls that decode the reply straight into a model fail the Single on a
 * non-2xx status. The three download calls instead return the raw Response, so the caller checks
 * the status and reads the body stream.
 */
package com.cytevex.android.cytevex.data.http.api

import com.cytevex.android.cytevex.data.http.dto.PostEncounterDto
import com.cytevex.android.cytevex.data.http.dto.PostPaymentMethodDto
import com.cytevex.android.cytevex.data.http.dto.PostTransactionDto
import com.cytevex.android.cytevex.data.http.dto.ValidatePaiementDto
import com.cytevex.android.cytevex.data.http.response.CreateTransactionResponse
import com.cytevex.android.cytevex.data.http.response.PostPaymentMethodResponse
import com.cytevex.android.cytevex.data.http.response.SetUpIntentResponse
import com.cytevex.android.cytevex.data.model.Appointment
import com.cytevex.android.cytevex.data.model.Encounter
import com.cytevex.android.cytevex.data.model.EncounterResponse
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming

interface EncounterRxService {

    @GET("encounters/{encounterId}")
    fun getEncounter(
        @Path("encounterId") encounterId: String
    ): Single<EncounterResponse>

    @POST("encounters")
    fun createEncounter(
        @Body body: PostEncounterDto
    ): Single<EncounterResponse>


    @POST("encounters/{encounterId}/authorize")
    fun validateCardForPaiement(
        @Path("encounterId") encounterId: String,
        @Body body: ValidatePaiementDto
    ): Single<SetUpIntentResponse>

    @POST("encounters/{encounterId}/payment/confirm")
    fun confirmPayment(
        @Path("encounterId") encounterId: String
    ): Single<Encounter>

    /**
     * Uses the same decline route as AppointmentRxService.cancelAppointment but sends no request
     * body.
     */
    @POST("appointments/{appointmentId}/decline")
    fun cancelAppointment(
        @Path("appointmentId") appointmentId: String
    ): Single<Appointment>

    @GET("encounters/{encounterId}/prescription")
    @Streaming
    fun downloadPrescription(
        @Path("encounterId") encounterId: String
    ): Single<Response<ResponseBody>>

    @GET("encounters/{encounterId}/report")
    @Streaming
    fun downloadReport(
        @Path("encounterId") encounterId: String
    ): Single<Response<ResponseBody>>

    @GET("claims/{claimId}")
    @Streaming
    fun downloadClaim(
        @Path("claimId") claimId: String
    ): Single<Response<ResponseBody>>

    @POST("encounters/{encounterId}/payment")
    fun sendPaymentMethodToken(
        @Path("encounterId") encounterId: String,
        @Body body: PostPaymentMethodDto
    ): Single<PostPaymentMethodResponse>

    @POST("transactions")
    fun createTransaction(
        @Body body: PostTransactionDto
    ): Single<CreateTransactionResponse>

    /**
     * Takes the transaction id in its path and decodes the reply as Any, so only success or
     * failure of the Single carries meaning.
     */
    @POST("transactions/{transactionId}/confirm")
    fun confirmTransaction(
        @Path("transactionId") transactionId: String
    ): Single<Any>


}
