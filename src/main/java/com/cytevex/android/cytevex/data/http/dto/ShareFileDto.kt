/*
 * Holds four string lists, one each for appointments, encounters, practitioners and patients.
 */
package com.cytevex.android.cytevex.data.http.dto

data class ShareFileDto(
    var appointments: List<String>,
    var encounters: List<String>,
    var practitioners: List<String>,
    var patients: List<String>
)
