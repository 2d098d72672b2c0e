/*
 * Keeps a growable first-in first-out queue of non-null elements in a circular array; head is the
 * next read slot and tail the next write slot.
 */
package unnamed

// Capacity stays a power of two so indices wrap with a mask
open class RingBuffer<T : Any> {

    @Suppress("UNCHECKED_CAST")
    private var elements = arrayOfNulls<Any?>(16)


    fun isEmpty() = head == tail


    fun addLast(element: T) {
        elements[tail] = element
        tail = (tail + 1) and (elements.size - 1)
        // Growing as soon as tail meets head keeps head == tail meaning empty only.
        if (tail == head) grow()
    }

    fun grow() {
        val currentElements = elements
        val newSize = currentElements.size shl 1
        val newElements = arrayOfNulls<Any>(newSize)
        val r = currentElements.size - head
        // Unrolls the ring: with size 16 and head 5, slots 5 to 15 move to 0 to 10, slots 0 to 4
        // to 11 to 15, and tail becomes 16.
        currentElements.copyInto(newElements, 0, head, currentElements.size)
        currentElements.copyInto(newElements, r, 0, head)
        elements = newElements
        head = 0
        tail = currentElements.size
    }

    @Suppress("UNCHECKED_CAST")
    fun removeFirstOrNull(): T? {
        if (head == tail) return null
        val element = elements[head]
        elements[head] = null
        head = (head + 1) and (elements.size - 1)
        return element as T
    }

    private var head: Int = 0
    private var tail: Int = 0
}
