/*
 * Holds a count and a list of transactions returned by the server.
 */
package com.cytevex.android.cytevex.data.http.response

import com.cytevex.android.cytevex.data.model.Transaction

class GetTransactionResponse(
    var count:Int,
    var data:List<Transaction>
)
