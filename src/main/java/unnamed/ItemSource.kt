/*
 * Contract for something that reports an item count and can reload itself.
 */
package unnamed

interface ItemSource {
    fun getCount(): Int
    fun refresh()
}
