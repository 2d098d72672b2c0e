/*
 * One page of practitioner search results with count, total and a seed string; the data list may
 * be null.
 */
package com.cytevex.android.cytevex.data.http.response

import com.cytevex.android.cytevex.data.model.Practitioner

class SearchPractitionnerResponse(
        var count:Int,
        var data:List<Practitioner>?,
        var page:Int,
        var total:Int,
        var seed:String
)
{
}
