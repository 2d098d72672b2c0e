/*
 * Request body with a verification code, plus save_mfa, which defaults to true.
 */
package com.cytevex.android.cytevex.data.http.dto

data class VerifyCodeDto(
        val code: String,
        val save_mfa: Boolean = true
)
