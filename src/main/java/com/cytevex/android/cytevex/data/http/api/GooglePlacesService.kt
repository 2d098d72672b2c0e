/*
 * Fetches pharmacy search results and pharmacy details from Google Places. The caller builds the
 * full request URL and passes it through @Url, which overrides Retrofit's base URL when the URL is
 * absolute.
 */
package com.cytevex.android.cytevex.data.http.api

import com.cytevex.android.cytevex.data.model.GooglePharmaciesModel
import com.cytevex.android.cytevex.data.model.GooglePharmacyDetailsModel
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface GooglePlacesService {
    @GET
    fun getPharmaciesFromGoogle(@Url url: String): Single<GooglePharmaciesModel>

    @GET
    fun getPharmaciesDetails(@Url url: String): Single<GooglePharmacyDetailsModel>
}
