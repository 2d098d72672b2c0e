/*
 * Holds the results list of pharmacy entries from a response.
 */
package com.cytevex.android.cytevex.data.model

data class GooglePharmaciesModel(val results: List<GooglePharmacyModel>)
