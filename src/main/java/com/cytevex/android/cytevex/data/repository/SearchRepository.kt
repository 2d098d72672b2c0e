/*
 * Forwards practitioner search parameters unchanged to SearchService, adding a leading true flag,
 * and returns the paginated response as a Single.
 */
package com.cytevex.android.cytevex.data.repository

import com.cytevex.android.cytevex.data.http.api.SearchService
import com.cytevex.android.cytevex.data.http.response.SearchPractitionnerResponse
import io.reactivex.rxjava3.core.Single

class SearchRepository(private val searchService: SearchService) {

  fun searchPractitionnerPaginated(name: String?, specialityId: String?, location: String?, channel: String?, count: Int, page: Int, seed: String?) : Single<SearchPractitionnerResponse> {

    // Nullable filters and the seed are passed as they are, and count and page go straight
    // through.
    return searchService.searchPractitionerPaginated(true, name, specialityId, location, channel, count, page, seed)
  }

}
