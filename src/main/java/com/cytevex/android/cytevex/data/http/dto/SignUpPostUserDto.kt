/*
 * Collects sign-up fields in one mutable object whose properties all default to an empty string or
 * false. This lets it be created empty and filled in field by field before it is sent.
 */
package com.cytevex.android.cytevex.data.http.dto

data class SignUpPostUserDto(
    var code: String = "",
    var mobile: String = "",
    var acceptEmailCommunication: Boolean = false,
    var acceptSMSCommunication: Boolean = false,
    var username: String = "",
    var firstname: String = "",
    var lastname: String = "",
    var birthdate: String = "",
    var policy: Boolean = false,
    var notice: Boolean = false,
    var password: String = "",
    var ssid: String = "",
    var noContact: Boolean = false,
    var contact: Boolean = false,
    var timezone: String = "",
)
