/*
 * Searches practitioners either as a flat list filtered by query and optional location, or as
 * paginated pages with several optional filters.
 */
package com.cytevex.android.cytevex.data.http.api

import com.cytevex.android.cytevex.data.http.response.SearchPractitionnerResponse
import com.cytevex.android.cytevex.data.model.Practitioner
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchService {

    @GET("practitioners")
    fun queryPractitionnerWithLocality(
        @Query("_count") count: String,
        @Query("q") query: String,
        @Query("l") location: String
    ): Single<List<Practitioner>>

    @GET("practitioners")
    fun queryPractitionner(
        @Query("_count") count: String,
        @Query("q") query: String
    ): Single<List<Practitioner>>

    /**
     * Retrofit leaves out any nullable query argument passed as null, so unset filters never
     * appear in the URL. _page and _count select the page, and _seed is sent as given when it is
     * not null.
     */
    @GET("practitioners-search")
    fun searchPractitionerPaginated(
        @Query("slots") slots: Boolean,
        @Query("q") name: String?,
        @Query("s") specialityId: String?,
        @Query("l") location: String?,
        @Query("c") channel: String?,

        @Query("_count") count: Int,
        @Query("_page") pageIndex: Int,

        @Query("_seed") seed: String?,

        ): Single<SearchPractitionnerResponse>

}
