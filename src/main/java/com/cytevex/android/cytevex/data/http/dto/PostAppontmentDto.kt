package com.cytevex.android.cytevex.data.http.dto

import java.util.Date
import com.google.gson.annotations.SerializedName as gd3

/**
 * Start and end are mutable Date objects, and nothing here checks their order.
 */
data class PostAppontmentDto(
        @gd3("start_at")
        var start: Date,
        @gd3("end_at")
        var end: Date,
        var message: String,
        var practitioner: String,
        var product: String
)
