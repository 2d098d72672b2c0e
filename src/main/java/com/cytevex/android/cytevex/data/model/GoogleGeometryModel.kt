/*
 * Holds a nested location object, matching a geometry field in JSON.
 */
package com.cytevex.android.cytevex.data.model

data class GoogleGeometryModel(val location: GoogleLocationModel)
