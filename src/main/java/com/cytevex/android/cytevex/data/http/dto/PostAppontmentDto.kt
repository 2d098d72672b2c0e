/*
 * Holds an appointment request: start and end Dates under start_at and end_at, plus message,
 * practitioner and product strings.
 */
package com.cytevex.android.cytevex.data.http.dto

import java.util.Date
import com.google.gson.annotations.SerializedName

data class PostAppontmentDto(
        @SerializedName("start_at")
        var start: Date,
        @SerializedName("end_at")
        var end: Date,
        var message: String,
        var practitioner: String,
        var product: String
)
