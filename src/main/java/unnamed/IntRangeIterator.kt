/*
 * Walks integers from first by step until it returns a value equal to last.
 */
package unnamed

public class IntRangeIterator(
    first: Int,
    private val last: Int,
    private val step: Int
) : IntIterator() {
    /**
     * For an empty progression the flag starts false and next starts at last, so the first nextInt
     * throws.
     */
    private var hasNextFlag = if (step > 0) first <= last else first >= last
    private var next = if (hasNextFlag) first else last

    public override fun hasNext(): Boolean = hasNextFlag

    public override fun nextInt(): Int {
        val value = next
        if (value == last) {
            if (!hasNextFlag) throw NoSuchElementException()
            hasNextFlag = false
        }
        else {
            next += step
        }
        return value
    }
}
