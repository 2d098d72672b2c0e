/*
 * Carries an EnumAuthenticationResult as a Throwable, so it can travel through error paths.
 */
package com.cytevex.android.cytevex.data.repository

class AuthenticationThrowable(
    val enumAuthenticationResult: EnumAuthenticationResult
) : Throwable()
