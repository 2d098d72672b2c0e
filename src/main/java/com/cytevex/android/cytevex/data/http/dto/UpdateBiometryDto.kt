/*
 * Carries height and weight as integers and blood group as text, each nullable.
 */
package com.cytevex.android.cytevex.data.http.dto

data class UpdateBiometryDto(
    val height: Int?,
    val weight: Int?,
    val bloodGroup: String?,
)
