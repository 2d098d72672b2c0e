package com.cytevex.android.cytevex.data.http.dto

import com.google.gson.annotations.SerializedName as gd3

/**
 * Holds only the cancellation reason, which is non-null, so a reason must always be supplied.
 */
data class CancelAppointmentDto(

    @gd3("cancel_reason")
    var cancelReason: String
)
