package com.cytevex.android.cytevex.data.http.dto

import com.google.gson.annotations.SerializedName as gd3

/**
 * gender and birthDate have no default and must always be given.
 */
data class UpdateProfilDto(
    @field:gd3("last_name") val lastname: String = "",
    @field:gd3("first_name") val firstname: String = "",
    val gender: String,
    @field:gd3("birth_date") val birthDate: String,
    val ssn: String?,
    val phone: String?,
    val email: String?,
    var timezone: String? = null,
)
