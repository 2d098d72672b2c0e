/*
 * Holds a room name and a jwt string, neither of them nullable.
 */
package com.cytevex.android.sdkplatform.data.response

data class JoinResponse(val roomName: String, val jwt: String)
