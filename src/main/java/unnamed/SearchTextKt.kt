/*
 * Two String extensions that change case by French locale rules for display.
 */
package unnamed

import java.util.Locale

/**
 * Product label as shown on the practitioner's page: lower case with a capital first letter,
 * e.g. "CONSULTATION VIDÉO" gives "Consultation vidéo".
 */
fun String.normalize(): String {
    val lower = trim().lowercase(Locale.FRENCH)
    return lower.replaceFirstChar { it.titlecase(Locale.FRENCH) }
}

/**
 * A searched practitioner name as shown in the search label: each word lower case with a capital
 * first letter, e.g. "jean DUPONT" gives "Jean Dupont".
 */
fun String.toDisplayName(): String {
    // Splitting on single spaces and dropping empties collapses runs of spaces: "  jean   DUPONT "
    // gives "Jean Dupont", and "jean-pierre" gives "Jean-pierre".
    return trim().split(" ")
        .filter { it.isNotEmpty() }
        .joinToString(" ") { word ->
            word.lowercase(Locale.FRENCH).replaceFirstChar { it.titlecase(Locale.FRENCH) }
        }
}
