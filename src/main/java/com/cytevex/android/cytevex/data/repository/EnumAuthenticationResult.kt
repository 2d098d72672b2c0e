/*
 * Lists the outcomes of an authentication attempt: success, specific validation failures, and a
 * step needing a verification code.
 */
package com.cytevex.android.cytevex.data.repository

enum class EnumAuthenticationResult {
    SUCCESS,
    EMAIL_ALREADY_EXIST,
    ID_INVALID,
    SSID_INVALID,
    VERIFICATION_CODE_INVALID,
    ERROR,
    INVALID_BIRTHDATE,
    VERIFICATION_CODE_NEED
}
