package unnamed

import java.util.Arrays
import java.util.Collections

/**
 * Returns this array itself when [mayReuse] is set and it already is an `Object[]`,
 * otherwise a copy typed as `Object[]`.
 */
fun <T> Array<out T>.copyToObjectArray(mayReuse: Boolean): Array<out Any?> =
    if (mayReuse && this.javaClass == Array<Any?>::class.java)
        /**
         * Only an exact Object[] is reused; a String[] gets copied so any value fits.
         */
        this
    else
        Arrays.copyOf(this, this.size, Array<Any?>::class.java)

fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)
