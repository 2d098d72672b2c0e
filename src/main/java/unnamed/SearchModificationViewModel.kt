/*
 * Reads the current criteria from SearchManager to refill the form, and search sends a new
 * first-page request of PAGE_SIZE rows on Channel.REMOTE. The reply is handled on the main thread:
 * an empty reply only posts false, and any other reply stores the practitioners with slots, the
 * criteria and the paging values in SearchManager together before posting true. Nothing is written
 * before that point, so a failed search leaves both the old results and the old criteria in place.
 */
package unnamed

import com.cytevex.android.cytevex.data.SearchManager
import com.cytevex.android.cytevex.data.http.response.SearchPractitionnerResponse
import com.cytevex.android.cytevex.data.model.Practitioner
import com.cytevex.android.cytevex.data.model.Speciality
import com.cytevex.android.cytevex.data.repository.SearchRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/**
 * Modify search: reruns the practitioner search with a name, a zip code and a speciality and, on a
 * result, stores it in SearchManager for the result list to reload from.
 */
class SearchModificationViewModel @Inject constructor(
    private val searchRepository: SearchRepository,
    private val searchManager: SearchManager
) : BaseViewModel() {

    companion object {
        /**
         * Sent as the page size and also used to count total pages, so both uses stay in
         * agreement.
         */
        private const val PAGE_SIZE = 10
    }

    val searchResult = SingleLiveEvent<Boolean>()

    /** Criteria of the current search, to refill the fields. */
    val practitionnerName: String?
        get() = searchManager.selectedPractitionerName
    val zipCode: String?
        get() = searchManager.selectedZipCode

    /**
     * Position of the current speciality in getSpecialities(), 0 (no speciality) when none.
     */
    val selectedSpecialityPosition: Int
        get() {
            // E.g. no stored id gives 0; an id at index 3 gives 3; an id not in the list makes
            // indexOfFirst return -1, which also gives 0.
            val id = searchManager.selectedSpecialityId ?: return 0
            val position = searchManager.specialities.indexOfFirst { it.id == id }
            return if (position > 0) position else 0
        }

    /**
     * The spinner list built on the home screen; position 0 means no speciality.
     */
    fun getSpecialities(): ArrayList<Speciality> {
        return searchManager.specialities
    }

    /**
     * Asks for page 1 of the new search. Empty name or zip are sent as null. A failed or empty
     * search posts false and leaves the current search in SearchManager unchanged.
     */
    fun search(selectedSpecialityIndex: Int, practitionerName: String?, zipCode: String?) {
        // Only an empty string becomes null; spaces alone are kept as typed and sent.
        val name = if (practitionerName.isNullOrEmpty()) null else practitionerName
        val zip = if (zipCode.isNullOrEmpty()) null else zipCode
        val specialities = searchManager.specialities
        // Index 0, a negative index or one past the list means no speciality; e.g. 2 in a list of
        // 5 picks specialities[2].
        val speciality: Speciality? =
            if (selectedSpecialityIndex > 0 && selectedSpecialityIndex < specialities.size) specialities[selectedSpecialityIndex] else null

        compositeDisposable.add(
            searchRepository.searchPractitionnerPaginated(
                name, speciality?.id,
                zip, Channel.REMOTE.value, PAGE_SIZE, 1, null
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onSearchResult(name, speciality, zip, response) },
                    { error -> onSearchError(error) }
                )
        )
    }

    private fun onSearchResult(name: String?, speciality: Speciality?, zip: String?, response: SearchPractitionnerResponse) {
        val practitionerList = response.data
        if (practitionerList.isNullOrEmpty()) {
            searchResult.value = false
            return
        }
        // Practitioners without slots are dropped, as in the first search.
        val filteredPractitioners = ArrayList<Practitioner>()
        for (practitioner in practitionerList) {
            if (!practitioner.slotList.isNullOrEmpty()) {
                filteredPractitioners.add(practitioner)
            }
        }
        // A reply whose practitioners all lack slots still replaces the search, with an empty
        // list, and posts true.
        searchManager.selectedPractitionerName = name
        searchManager.selectedSpecialityId = speciality?.id
        searchManager.selectedSpecialityName = speciality?.name
        searchManager.selectedZipCode = zip
        searchManager.searchPractitionnerList = filteredPractitioners
        searchManager.seed = response.seed
        searchManager.currentPage = response.page
        searchManager.count = response.count
        // Rounds up: a total of 23 gives 3 pages, 20 gives 2, and 0 gives 0.
        searchManager.totalPage = Math.ceil(response.total / PAGE_SIZE.toDouble()).toInt()
        searchResult.value = true
    }

    private fun onSearchError(error: Throwable) {
        searchResult.value = false
    }
}
