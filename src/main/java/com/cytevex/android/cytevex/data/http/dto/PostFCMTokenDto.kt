package com.cytevex.android.cytevex.data.http.dto

import com.google.gson.annotations.SerializedName as gd3

/**
 * Wraps a single mutable token string and holds no other state.
 */
data class PostFCMTokenDto(
    @gd3("fcm_token")
    var fcmToken: String
)
