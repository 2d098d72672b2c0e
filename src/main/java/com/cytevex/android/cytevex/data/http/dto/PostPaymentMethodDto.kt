/*
 * Holds one token string, which defaults to empty when none is passed.
 */
package com.cytevex.android.cytevex.data.http.dto

data class PostPaymentMethodDto(
    val token: String = ""
)
