/*
 * Holds a latitude and longitude pair, both as doubles.
 */
package com.cytevex.android.cytevex.data.model

data class GoogleLocationModel(val lat: Double, val lng: Double)
