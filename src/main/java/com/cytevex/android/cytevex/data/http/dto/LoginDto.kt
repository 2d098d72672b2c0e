/*
 * Holds a username and password as two read-only string properties.
 */
package com.cytevex.android.cytevex.data.http.dto

data class LoginDto(
    val username: String,
    val password: String
)
