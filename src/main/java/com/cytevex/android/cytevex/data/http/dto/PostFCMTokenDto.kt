/*
 * Holds a single token string that Gson maps to the fcm_token JSON key.
 */
package com.cytevex.android.cytevex.data.http.dto

import com.google.gson.annotations.SerializedName

data class PostFCMTokenDto(
    @SerializedName("fcm_token")
    var fcmToken: String
)
