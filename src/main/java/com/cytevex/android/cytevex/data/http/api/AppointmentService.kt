/*
 * Declares a set of appointment calls as RxJava Maybe sources that wrap each result in Retrofit's
 * Response. HTTP error codes therefore arrive as values the caller must check rather than as
 * errors.
 */
package com.cytevex.android.cytevex.data.http.api

import com.cytevex.android.cytevex.data.http.dto.PostAppontmentDto
import com.cytevex.android.cytevex.data.model.Appointment
import io.reactivex.rxjava3.core.Maybe
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AppointmentService {

    @GET("appointments/practitioners")
    fun getAppointmentList(
    ): Maybe<Response<List<Appointment>>>


    /**
     * Posts to the anonymous route, which is separate from the appointments route used by
     * AppointmentRxService and UserRxService.
     */
    @POST("appointments/anonymous")
    fun postAppointment(
        @Body body: PostAppontmentDto
    ): Maybe<Response<Any>>

    @DELETE("appointments/{appointmentId}")
    fun deleteAppointment(
        @Path("appointmentId") appointmentId: String
    ): Maybe<Response<Any>>

    @GET("appointments/{appointmentId}")
    fun getAppointmentDetails(
        @Path("appointmentId") appointmentId: String
    ): Maybe<Response<Appointment>>

}
