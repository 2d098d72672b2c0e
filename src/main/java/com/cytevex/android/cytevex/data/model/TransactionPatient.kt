/*
 * Holds a patient's required email and optional first and last names.
 */
package com.cytevex.android.cytevex.data.model

data class TransactionPatient(
    var email: String,
    var firstname: String?,
    var lastname: String?
)
