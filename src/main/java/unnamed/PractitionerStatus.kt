/*
 * Here the constant's name and its API value are the same.
 */
package unnamed

/**
 * The practitioner's participation status on an appointment, as the API writes it.
 */
enum class PractitionerStatus(val value: String) {
    NEED_ACTION("NEED_ACTION")
}
