/*
 * Declares appointment, prescription, slot and encounter calls under capitalized routes such as
 * Appointment and Practitioner. URL paths are case-sensitive, so these are distinct from the
 * lowercase routes in AppointmentRxService. Calls that decode into a model fail the Single on a
 * non-2xx status. The download call and the raw slot call hand back the Response for the caller to
 * check.
 */
package com.cytevex.android.cytevex.data.http.api

import com.cytevex.android.cytevex.data.http.response.GetAppointmentResponse
import com.cytevex.android.cytevex.data.http.response.Slot
import com.cytevex.android.cytevex.data.model.Appointment
import com.cytevex.android.cytevex.data.model.Encounter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface PlatformAppointmentRxService {

    @GET("Appointment")
    fun getAppointmentList(
        @Query("_count") count: Int
    ): Single<GetAppointmentResponse>

    @GET("Appointment/{appointmentId}")
    fun getAppointmentDetail(
        @Path("appointmentId") appointmentId: String
    ): Single<Appointment>

    /**
     * Sends the same request as getAppointmentList and decodes it into the same type.
     */
    @GET("Appointment")
    fun getAppointmentListInResponse(
        @Query("_count") count: Int
    ): Single<GetAppointmentResponse>

    @GET("Appointment/{appointmentId}")
    fun getAppointmentDetailForClose(
        @Path("appointmentId") appointmentId: String
    ): Single<Appointment>

    /**
     * The appointmentId argument fills the presctiptionId path segment. The streamed body must be
     * read and closed by the subscriber.
     */
    @GET("Prescription/{presctiptionId}/download")
    @Streaming
    fun downloadEncounterPrescriptionIn(
        @Path("presctiptionId") appointmentId: String
    ): Single<Response<ResponseBody>>

    /**
     * Returns the slot body undecoded, as an Observable that emits one Response and then
     * completes. The AsSingle variant below adds the channel parameter and decodes the body into a
     * map.
     */
    @GET("Practitioner/{practionnerId}/available_slots")
    fun getAvailableSlotForPractitionnerSearch(
        @Path("practionnerId") practionnerId: String,
        @Query("product") product: String,
        @Query("practitionerTimezone") practitionerTimezone: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("duration") duration: String
    ): Observable<Response<ResponseBody>>

    @GET("Practitioner/{practionnerId}/available_slots")
    fun getAvailableSlotForPractitionnerSearchAsSingle(
        @Path("practionnerId") practionnerId: String,
        @Query("product") product: String,
        @Query("practitionerTimezone") practitionerTimezone: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("channel") channel: String,
        @Query("duration") duration: String
    ): Single<Map<String, List<Slot>>>

    @GET("encounters/{encounters}")
    fun getEncounterDetails(
        @Path("encounters") encounters: String
    ): Single<Encounter>

}
