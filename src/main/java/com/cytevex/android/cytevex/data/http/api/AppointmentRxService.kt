/*
 * Declares the Retrofit calls for appointments, available slots and encounter details. Each call
 * returns an RxJava Single that sends one HTTP request per subscription. Calls typed with a plain
 * model fail the Single on a non-2xx status. postAppointment instead wraps its result in Response,
 * so the caller must read the status code itself.
 */
package com.cytevex.android.cytevex.data.http.api

import com.cytevex.android.cytevex.data.http.dto.CancelAppointmentDto
import com.cytevex.android.cytevex.data.http.dto.PostAppontmentDto
import com.cytevex.android.cytevex.data.http.response.GetAppointmentResponse
import com.cytevex.android.cytevex.data.http.response.Slot
import com.cytevex.android.cytevex.data.model.Appointment
import com.cytevex.android.cytevex.data.model.Encounter
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AppointmentRxService {

    @POST("appointments")
    fun postAppointment(
        @Body body: PostAppontmentDto
    ): Single<Response<Any>>

    /**
     * Posts the CancelAppointmentDto to the decline route and decodes the reply as the updated
     * Appointment.
     */
    @POST("appointments/{appointmentId}/decline")
    fun cancelAppointment(
        @Path("appointmentId") appointmentId: String,
        @Body body: CancelAppointmentDto
    ): Single<Appointment>

    @GET("appointments")
    fun getAppointmentList(
        @Query("_count") count: Int
    ): Single<GetAppointmentResponse>

    @GET("appointments/{appointmentId}")
    fun getAppointmentDetails(
        @Path("appointmentId") appointmentId: String
    ): Single<Appointment>

    /**
     * Returns available slots as a map from a string key to a slot list. All five query values are
     * sent as strings in whatever format the caller builds.
     */
    @GET("practitioners/{practionnerId}/available_slots")
    fun getAvailableSlotForPractitionnerSearchAsSingle(
        @Path("practionnerId") practionnerId: String,
        @Query("product") product: String,
        @Query("start") startDate: String,
        @Query("end") endDate: String,
        @Query("channel") channel: String,
        @Query("duration") duration: String
    ): Single<Map<String, List<Slot>>>

    @POST("appointments/{appointmentId}/terminate")
    fun terminateAppointment(
        @Path("appointmentId") appointmentId: String,
    ): Single<Any>

    @GET("encounters/{encounters}")
    fun getEncounterDetails(
        @Path("encounters") encounters: String
    ): Single<Encounter>

    /**
     * Overload of getAppointmentList that adds the withRelatives flag; Kotlin picks it by the
     * number of arguments.
     */
    @GET("appointments")
    fun getAppointmentList(
        @Query("_count") count: Int,
        @Query("withRelatives") withRelatives: Boolean
    ): Single<GetAppointmentResponse>


}
