/*
 * Wraps the appointment HTTP service as Rx Single calls for fetching, listing, cancelling and
 * terminating appointments and searching free slots. Most methods forward arguments unchanged and
 * return the service's Single. Cancellation chains a second request so the caller receives the
 * appointment's updated state. The platform service is injected but not called by any method here.
 */
package com.cytevex.android.cytevex.data.repository

import com.cytevex.android.cytevex.data.http.api.AppointmentRxService
import com.cytevex.android.cytevex.data.http.api.PlatformAppointmentRxService
import com.cytevex.android.cytevex.data.http.dto.CancelAppointmentDto
import com.cytevex.android.cytevex.data.http.response.GetAppointmentResponse
import com.cytevex.android.cytevex.data.http.response.Slot
import com.cytevex.android.cytevex.data.model.Appointment
import io.reactivex.rxjava3.core.Single

class AppointmentRxRepository(
    private val appointmentRxService: AppointmentRxService,
    private val platformAppointmentRxService: PlatformAppointmentRxService
) {

    fun getAppointmentDetail(appointmentId: String): Single<Appointment> {
        return appointmentRxService.getAppointmentDetails(appointmentId)
    }

    fun getAllAppointment(): Single<GetAppointmentResponse> {
        // 9999 serves as the count, so one request should return every appointment; the second
        // argument is passed as true, exactly as in the counted variant below.
        return appointmentRxService.getAppointmentList(9999, true)
    }

    fun getAllAppointmentWhithCount(count: Int): Single<GetAppointmentResponse> {
        return appointmentRxService.getAppointmentList(count, true)
    }

    fun checkToken(): Single<GetAppointmentResponse> {
        // Asks for a single item and omits the second argument, so only the lightest list request
        // is sent.
        return appointmentRxService.getAppointmentList(1)
    }

    fun cancelAppointment(
        appointmentId: String,
        cancelAppointmentDto: CancelAppointmentDto
    ): Single<Appointment> {
        // The cancel response is discarded, and the details are fetched again so the result
        // reflects the state after cancellation; if the cancel fails, the detail request never
        // runs and the error reaches the caller.
        return appointmentRxService.cancelAppointment(appointmentId, cancelAppointmentDto)
            .flatMap {
                appointmentRxService.getAppointmentDetails(appointmentId)
            }
    }

    fun terminateAppointment(appointmentId: String) : Single<Any> {
        return appointmentRxService.terminateAppointment(appointmentId)
    }

    fun getAvailableSlotForPractitionnerSearchAsSingle(practionnerId: String,
                                                       productId: String,
                                                       startDate: String,
                                                       endDate: String,
                                                       channel: String,
                                                       duration: String): Single<Map<String, List<Slot>>>
    {
        return appointmentRxService.getAvailableSlotForPractitionnerSearchAsSingle(practionnerId, productId,
            startDate, endDate, channel, duration)
    }
}
