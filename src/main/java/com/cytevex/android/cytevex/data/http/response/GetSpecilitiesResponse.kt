/*
 * One page of specialities, with the page number, count and total size.
 */
package com.cytevex.android.cytevex.data.http.response

import com.cytevex.android.cytevex.data.model.Speciality

class GetSpecilitiesResponse(
    var page: Int,
    var count: Int,
    var total: Int,
    var data: List<Speciality>
)
