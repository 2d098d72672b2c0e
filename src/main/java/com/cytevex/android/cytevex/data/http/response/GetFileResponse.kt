/*
 * One page of shared files, with the page number, count and total.
 */
package com.cytevex.android.cytevex.data.http.response

class GetFileResponse(
    var page: Int,
    var count: Int,
    var total: Int,
    var data: List<ShareFileResponse>

)
