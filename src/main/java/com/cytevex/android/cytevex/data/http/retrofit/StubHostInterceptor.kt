package com.cytevex.android.cytevex.data.http.retrofit

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The setting that points the app at a test backend: when the system property `cytevex.stub` holds a
 * base URL (e.g. http://127.0.0.1:8089), a request for https://host/path goes to <stub>/host/path.
 * Unset, every request keeps the host the code names.
 */
class StubHostInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val stub = System.getProperty(SETTING) ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().url(rewrite(stub, request.url())).build())
    }

    companion object {
        const val SETTING = "cytevex.stub"

        fun rewrite(stub: String, url: HttpUrl): HttpUrl {
            val base = HttpUrl.get(stub)
            if (url.host() == base.host() && url.port() == base.port()) return url
            return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port())
                    .encodedPath("/" + url.host() + url.encodedPath()).build()
        }
    }
}
