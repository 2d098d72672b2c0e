/*
 * Fetches the minimum supported app version from a URL supplied by the caller, which replaces the
 * base URL when it is absolute.
 */
package com.cytevex.android.cytevex.data.http.api

import com.cytevex.android.cytevex.data.http.response.GetIfAppUpToDateResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface StandardService {

    @GET
    fun getAppMinVersion(@Url url: String): Single<GetIfAppUpToDateResponse>
}
