/*
 * Place result whose snake_case property names match JSON keys directly; distance is a transient
 * field defaulting to an empty string.
 */
package com.cytevex.android.cytevex.data.model

data class GooglePharmacyModel(
        val geometry: GoogleGeometryModel,
        val id: String,
        val name: String,
        val opening_hours: GoogleOpeningHoursModel?,
        val place_id: String,
        val vicinity: String,
        @Transient val distance: String = ""
)
