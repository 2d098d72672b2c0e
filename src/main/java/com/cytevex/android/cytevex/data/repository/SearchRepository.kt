package com.cytevex.android.cytevex.data.repository

import com.cytevex.android.cytevex.data.http.api.SearchService
import com.cytevex.android.cytevex.data.http.response.SearchPractitionnerResponse
import io.reactivex.rxjava3.core.Single

class SearchRepository(private val searchService: SearchService) {

  fun searchPractitionnerPaginated(firstName: String?, lastName: String?, email: String?, phoneNumber: String?, page: Int, limit: Int, ssn: String?) : Single<SearchPractitionnerResponse> {

    // The leading true is sent on every search. Null criteria are passed through unchanged.
    return searchService.searchPractitionerPaginated(true, firstName, lastName, email, phoneNumber, page, limit, ssn)
  }

}
