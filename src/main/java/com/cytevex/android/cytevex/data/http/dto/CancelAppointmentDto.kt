/*
 * Holds a cancellation reason that Gson writes under the cancel_reason JSON key.
 */
package com.cytevex.android.cytevex.data.http.dto

import com.google.gson.annotations.SerializedName

data class CancelAppointmentDto(

    @SerializedName("cancel_reason")
    var cancelReason: String
)
