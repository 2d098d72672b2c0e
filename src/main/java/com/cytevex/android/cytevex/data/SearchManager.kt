/*
 * Holds the state of a practitioner search in one object. This covers the chosen name, speciality,
 * zip code and seed, the page counters, the loaded results and the practitioner picked for more
 * schedule slots.
 */
package com.cytevex.android.cytevex.data

import com.cytevex.android.cytevex.data.model.Practitioner
import com.cytevex.android.cytevex.data.model.Speciality

class SearchManager {

    var searchPractitionnerList: List<Practitioner> = mutableListOf()
    var selectedPractitionerName: String? = null
    var selectedSpecialityId: String? = null
    var selectedSpecialityName: String? = null
    var selectedZipCode: String? = null
    var seed: String? = null
    var currentPage = 1
    var totalPage = 1
    var count = 1
    var specialities: ArrayList<Speciality> = arrayListOf()
    var selectedPractitionnerForMoreSchedule: Practitioner? = null

    /**
     * Puts every field back to its declared initial value, so the page counters and count return
     * to 1, not 0.
     */
    fun resetData() {
        searchPractitionnerList = mutableListOf()
        selectedPractitionerName = null
        selectedSpecialityId = null
        selectedSpecialityName = null
        seed = null
        totalPage = 1
        currentPage = 1
        count = 1
        selectedPractitionnerForMoreSchedule = null
        specialities = arrayListOf()
        selectedZipCode = null
    }
}
