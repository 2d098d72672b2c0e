/*
 * Reply for an uploaded file: its ids, name, type, and created and updated dates.
 */
package com.cytevex.android.cytevex.data.http.response

import java.util.Date

class PostFileResponse(
    var sid: String,
    val id: String,
    val name: String,
    val type: String,
    val created_at: Date,
    val updated_at: Date
)
