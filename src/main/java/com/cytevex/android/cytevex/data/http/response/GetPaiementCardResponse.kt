/*
 * One page of saved payment cards, with the page number, count and total.
 */
package com.cytevex.android.cytevex.data.http.response

class GetPaiementCardResponse (
    var page: Int,
    var count: Int,
    var total: Int,
    var data: List<PaimentCard>
)
