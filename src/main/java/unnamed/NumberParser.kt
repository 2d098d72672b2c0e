/*
 * Parses strings into Int or Long in a given radix, returning null instead of throwing when the
 * input is empty, is only a sign, has a character that is not a digit of the radix, or overflows.
 * Both radix functions build the value as a negative number bounded below by a limit, so that the
 * type's MIN_VALUE can be reached. The decimal variants simply pass radix 10. The file-level
 * suppression gives access to the internal stdlib helpers checkRadix and digitOf.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.text.checkRadix
import kotlin.text.digitOf

public open class NumberParser {

    public companion object {
        @JvmStatic
        public fun String.parseIntOrNull(): Int? {
            return this.parseIntOrNullRadix(10)
        }

        @JvmStatic
        public fun String.parseIntOrNullRadix(radix: Int): Int? {
            // An unsupported radix (outside 2..36) throws IllegalArgumentException instead of
            // returning null.
            checkRadix(radix)

            val length = this.length
            if (length == 0) return null

            var index: Int
            val firstChar = this[0]
            val limit: Int
            var isNegative = false
            when {
                // Any character below '0' is taken as a possible sign: "-" or "+" alone gives
                // null, and a character other than '-' or '+' gives null.
                firstChar < '0' -> { // Possible leading sign
                    if (length == 1) return null
                    index = 1
                    when (firstChar) {
                        '-' -> {
                            isNegative = true
                            // A negative result may reach MIN_VALUE, while a positive one stops at
                            // -MAX_VALUE. So "-2147483648" parses, but "2147483648" returns null.
                            limit = Int.MIN_VALUE
                        }
                        '+' -> {
                            limit = -Int.MAX_VALUE
                        }
                        else -> return null
                    }
                }
                else -> {
                    index = 0
                    limit = -Int.MAX_VALUE
                }
            }
            // This is the lowest value that can still be multiplied by radix without passing the
            // limit. For radix 10 and limit -2147483647 it is -214748364.
            val multmin = limit / radix
            var result = 0
            while (index < length) {
                // Accumulating negatively avoids surprises near MAX_VALUE
                val digit = digitOf(this[index], radix)
                if (digit < 0) return null
                if (result < multmin) return null
                result *= radix
                // Worked case for "2147483648": after nine digits the result is -214748364, and
                // times 10 it is -2147483640. That is below limit + 8 = -2147483639, so null is
                // returned. With "-" the limit is -2147483648, the comparison passes, and the
                // result ends at -2147483648.
                if (result < limit + digit) return null
                result -= digit
                index += 1
            }
            // Negating is only done when the limit was -MAX_VALUE, so it cannot overflow.
            return if (isNegative) result else -result
        }

        @JvmStatic
        public fun String.parseLongOrNull(): Long? {
            return this.parseLongOrNullRadix(10)
        }

        @JvmStatic
        public fun String.parseLongOrNullRadix(radix: Int): Long? {
            checkRadix(radix)

            val length = this.length
            if (length == 0) return null

            var index = 0
            val firstChar = this[0]
            val limit: Long
            var isNegative = false
            when {
                firstChar < '0' -> { // Possible leading sign
                    if (length == 1) return null
                    when (firstChar) {
                        '-' -> {
                            isNegative = true
                            index += 1
                            limit = Long.MIN_VALUE
                        }
                        '+' -> {
                            index += 1
                            limit = -Long.MAX_VALUE
                        }
                        else -> return null
                    }
                }
                else -> {
                    limit = -Long.MAX_VALUE
                }
            }
            // Same scheme as the Int version, widened to Long. The sign case advances index inside
            // each branch.
            val multmin = limit / radix
            var result: Long = 0
            while (index < length) {
                // Accumulating negatively avoids surprises near MAX_VALUE
                val digit = digitOf(this[index], radix).toLong()
                // A negative digit marks a character that is invalid for the radix.
                if (digit < 0) return null
                if (result < multmin) return null
                result *= radix
                if (result < limit + digit) return null
                result -= digit
                index += 1
            }
            return if (isNegative) result else -result
        }
    }
}
