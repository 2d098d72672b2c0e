/*
 * Holds two double coordinates, lat and lng, with no range checks.
 */
package com.cytevex.android.sdkplatform.data.dto

data class LocationDto(val lat: Double, val lng: Double)
