/*
 * Wraps an optional details object held under a result key.
 */
package com.cytevex.android.cytevex.data.model

data class GooglePharmacyDetailsModel(val result: GooglePharmacyDetailsDataModel?)
