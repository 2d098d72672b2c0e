/*
 * Rewrites each request like the bearer variant but sends no Authorization header. Instead it
 * forces a form-urlencoded Content-Type alongside the JSON Accept and the fixed User-AppVersion
 * value.
 */
package com.cytevex.android.cytevex.data.http.retrofit

import okhttp3.Interceptor
import okhttp3.Response

class RequestInterceptorNoBearer : Interceptor {

    companion object {
        private const val CONTENT_TYPE_KEY = "Content-Type"
        private const val CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded"
        private const val HEADER_PARAM_USER_APP_VERSION = "User-AppVersion"
        private const val ACCEPT_HEADER_VALUE = "application/json"
        private const val ACCEPT_HEADER_KEY = "Accept"
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val original = chain.request()
        // Content-Type is set even on requests without a body, and the method and body pass
        // through unchanged.
        val request = original.newBuilder()
                .header(CONTENT_TYPE_KEY, CONTENT_TYPE_VALUE)
                .header(ACCEPT_HEADER_KEY, ACCEPT_HEADER_VALUE)
                .header(HEADER_PARAM_USER_APP_VERSION, "181_android")
                .method(original.method(), original.body())
                .build()
        return chain.proceed(request)
    }
}
