/*
 * A process-wide holder lets clients share one CookieInterceptor's cookie list.
 */
package com.cytevex.android.cytevex.data.http.retrofit

object LoginCookieManager {
    var cookieInterceptor = CookieInterceptor()
}
