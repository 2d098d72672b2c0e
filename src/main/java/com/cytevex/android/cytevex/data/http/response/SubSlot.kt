/*
 * Ties one Date and a grouping key to its parent Slot.
 */
package com.cytevex.android.cytevex.data.http.response

import java.io.Serializable
import java.util.Date

class SubSlot(val date: Date, val groupedKey: String, val parentSlot: Slot) : Serializable
