/*
 * Holds profile fields for an update, with Gson writing last_name, first_name and birth_date as
 * the JSON names. Timezone stays null unless set afterwards, and Gson omits nulls by default.
 */
package com.cytevex.android.cytevex.data.http.dto

import com.google.gson.annotations.SerializedName

data class UpdateProfilDto(
    @field:SerializedName("last_name") val lastname: String = "",
    @field:SerializedName("first_name") val firstname: String = "",
    val gender: String,
    @field:SerializedName("birth_date") val birthDate: String,
    val ssn: String?,
    val phone: String?,
    val email: String?,
    var timezone: String? = null,
)
