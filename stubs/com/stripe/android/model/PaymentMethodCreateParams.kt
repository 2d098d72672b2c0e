// Stand-in for Stripe's com.stripe.android.model.PaymentMethodCreateParams (Stripe SDK not on the class path).
package com.stripe.android.model

import java.util.Calendar

/**
 * Card details for a new payment method.
 */
class PaymentMethodCreateParams private constructor(val card: Card) {

    class Card(
        val number: String?,
        val expiryMonth: Int?,
        val expiryYear: Int?,
        val cvc: String?
    ) {
        /**
         * Why the details can't be a card (bad number, past or wrong expiry, bad CVC), or null.
         */
        fun validationError(): String? {
            val digits = number.orEmpty().filter { it != ' ' && it != '-' }
            if (digits.length !in 13..19 || !digits.all { it.isDigit() } || !passesLuhn(digits)) {
                return "Your card's number is invalid."
            }
            val month = expiryMonth ?: 0
            // A two-digit year stands for 20xx.
            val year = (expiryYear ?: 0).let { if (it in 0..99) 2000 + it else it }
            val now = Calendar.getInstance()
            val thisMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1
            if (month !in 1..12 || year * 12 + month < thisMonth) {
                return "Your card's expiration date is invalid."
            }
            val code = cvc.orEmpty()
            if (code.length !in 3..4 || !code.all { it.isDigit() }) {
                return "Your card's security code is invalid."
            }
            return null
        }

        val last4: String
            get() = number.orEmpty().filter { it.isDigit() }.takeLast(4)

        /** Card network, from the number's first digits. */
        val brand: String
            get() {
                val digits = number.orEmpty().filter { it.isDigit() }
                val two = digits.take(2).toIntOrNull() ?: 0
                val four = digits.take(4).toIntOrNull() ?: 0
                return when {
                    digits.startsWith("4") -> "visa"
                    two in 51..55 || four in 2221..2720 -> "mastercard"
                    two == 34 || two == 37 -> "amex"
                    else -> "unknown"
                }
            }

        private fun passesLuhn(digits: String): Boolean {
            var sum = 0
            digits.reversed().forEachIndexed { index, c ->
                var d = c - '0'
                if (index % 2 == 1) {
                    d *= 2
                    if (d > 9) d -= 9
                }
                sum += d
            }
            return sum % 10 == 0
        }
    }

    companion object {
        /**
         * Here create takes only the card; Stripe's create also accepts optional billing details
         * and metadata for the new payment method.
         */
        @JvmStatic
        fun create(card: Card): PaymentMethodCreateParams = PaymentMethodCreateParams(card)
    }
}
