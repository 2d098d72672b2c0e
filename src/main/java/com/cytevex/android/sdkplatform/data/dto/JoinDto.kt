/*
 * Carries a device string and an optional position, which defaults to null.
 */
package com.cytevex.android.sdkplatform.data.dto

data class JoinDto(val device: String, val position: LocationDto? = null)
