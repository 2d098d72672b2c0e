/*
 * Holds a phone number and a name, either of which may be null.
 */
package com.cytevex.android.cytevex.data.model

data class GooglePharmacyDetailsDataModel (
    val formatted_phone_number: String?,
    val name: String?
)
