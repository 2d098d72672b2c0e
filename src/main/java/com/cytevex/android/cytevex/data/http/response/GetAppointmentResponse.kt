/*
 * Wraps a list of appointments with a count string that may be null.
 */
package com.cytevex.android.cytevex.data.http.response

import com.cytevex.android.cytevex.data.model.Appointment

class GetAppointmentResponse(
    var count: String?,
    var data: List<Appointment>

    )
