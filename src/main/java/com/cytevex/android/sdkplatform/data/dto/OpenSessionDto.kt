/*
 * Carries a mutable product_code and a test flag defaulting to false.
 */
package com.cytevex.android.sdkplatform.data.dto

data class OpenSessionDto(var product_code: String, var test: Boolean = false)
