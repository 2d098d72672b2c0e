/*
 * Holds a token string together with a room string; both required.
 */
package com.cytevex.android.sdkplatform.data.model

data class TwilioModel(val token: String, val room: String)
