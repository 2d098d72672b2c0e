/*
 * Login reply holding a single checkPhoneCode flag.
 */
package com.cytevex.android.cytevex.data.http.response

class LoginResponse(
    var checkPhoneCode: Boolean
)
