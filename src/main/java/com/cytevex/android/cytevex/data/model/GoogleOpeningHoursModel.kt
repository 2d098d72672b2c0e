/*
 * Maps a single open_now flag, with the field named after its JSON key.
 */
package com.cytevex.android.cytevex.data.model

data class GoogleOpeningHoursModel(val open_now: Boolean)
