package unnamed

import java.math.BigDecimal

open class DecimalUtils: NumberParserBase() {

    companion object {

        /**
         * Converts the string to a [BigDecimal], or returns `null` when it is not a valid number.
         */
        @JvmStatic
        fun String.toBigDecimalOrNull(): BigDecimal? {
            return try {
                // Most bad input fails the pattern and returns null without throwing. A
                // NumberFormatException from the constructor also gives null.
                if (FloatNumberPattern.pattern.matches(this))
                    BigDecimal(this)
                else null
            } catch (e: NumberFormatException) {
                null
            }
        }
    }
}
