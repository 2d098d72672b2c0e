/*
 * Serves as OkHttp's cookie jar over one in-memory list, and both methods hold the instance lock.
 * Responses add at most one SESSPATIENT cookie, and requests get a copy, which is emptied first
 * for URLs containing login or users.
 */
package com.cytevex.android.cytevex.data.http.retrofit

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class CookieInterceptor : CookieJar {
    val cookies = mutableListOf<Cookie>()

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val loginUrlPart = "login"
        val usersUrlPart = "users"

        // Login and user requests start without any stored cookies.
        if (url.toString().contains(loginUrlPart))
            cookies.clear()
        else if (url.toString().contains(usersUrlPart))
            cookies.clear()

        return cookies.toList()
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookieList: List<Cookie>) {
        val cookieNeedCheck = "SESSPATIENT"

        val validCookies = mutableListOf<Cookie>()

        // If a response carries several such cookies, only the last one is kept.
        cookieList.forEach {
            if (it.name() == cookieNeedCheck) {
                validCookies.clear()
                validCookies.add(it)
            }
        }

        cookies.addAll(validCookies)
    }
}
