/*
 * Holds the minimum Android version number read from the "android-min-ver" JSON key.
 */
package com.cytevex.android.cytevex.data.http.response

import com.google.gson.annotations.SerializedName

class AppVersionResponse(
    @SerializedName("android-min-ver")
    var androidMinVer: Int
)
