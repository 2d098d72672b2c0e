/*
 * Holds only a username string, with no other fields.
 */
package com.cytevex.android.cytevex.data.http.dto

data class SendEmailForForgottenPasswordDto(
    val username: String
)
