/*
 * Holds a required product list, with patient and appointment strings that default to empty.
 */
package com.cytevex.android.cytevex.data.http.dto

data class PostEncounterDto(
    val patient: String = "",
    val appointment: String = "",
    val products: List<String>
)
