/*
 * An OkHttp interceptor gives each outgoing request a bearer Authorization header built from
 * accessToken, a fixed User-AppVersion value and a JSON Accept. accessToken is mutable and read on
 * every call, so a new token applies to later requests without rebuilding the client.
 */
package com.cytevex.android.cytevex.data.http.retrofit

import okhttp3.Interceptor
import okhttp3.Response

class RequestInterceptor(var accessToken: String = "") : Interceptor {

    companion object {
        private const val AUTHORIZATION_HEADER_KEY = "Authorization"
        private const val HEADER_PARAM_USER_APP_VERSION = "User-AppVersion"
        private const val ACCEPT_HEADER_VALUE = "application/json"
        private const val ACCEPT_HEADER_KEY = "Accept"
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val original = chain.request()
        // header replaces any existing value with the same name instead of adding a second one.
        val request = original.newBuilder()
                .header(AUTHORIZATION_HEADER_KEY, "Bearer $accessToken")
                .header(HEADER_PARAM_USER_APP_VERSION, "181_android")
                .header(ACCEPT_HEADER_KEY, ACCEPT_HEADER_VALUE)
                .method(original.method(), original.body())
                .build()
        return chain.proceed(request)
    }
}
