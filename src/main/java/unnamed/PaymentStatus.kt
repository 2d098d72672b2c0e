/*
 * Constant names are upper case; value holds the lower-case API string.
 */
package unnamed

/**
 * Payment states of an encounter or order, as the API writes them.
 */
enum class PaymentStatus(val value: String) {
    NOT_PAID("not_paid"),
    REFUSED("refused")
}
