/*
 * Fetches pharmacy lists and pharmacy details through GooglePlacesService and returns the parsed
 * models as Rx Singles. Each method takes a complete request URL, so the caller builds every query
 * parameter, including coordinates or a place id; these methods only forward the URL.
 */
package com.cytevex.android.cytevex.data.repository

import com.cytevex.android.cytevex.data.http.api.GooglePlacesService
import com.cytevex.android.cytevex.data.model.GooglePharmaciesModel
import com.cytevex.android.cytevex.data.model.GooglePharmacyDetailsModel
import io.reactivex.rxjava3.core.Single

class GooglePlacesRepository(private val googlePlacesService: GooglePlacesService) {

    fun getPharmaciesDetails(url: String): Single<GooglePharmacyDetailsModel>
    {
        return googlePlacesService.getPharmaciesDetails(url)
    }

    fun getPharmaciesFromGooglePlacesWithCoordinates(url: String): Single<GooglePharmaciesModel>
    {
        return googlePlacesService.getPharmaciesFromGoogle(url)
    }
}
