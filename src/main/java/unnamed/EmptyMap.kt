/*
 * Supplies one shared, serializable empty map: every lookup finds nothing, its views reuse the
 * empty set and list singletons, and it equals any other empty map. The suppression permits
 * reaching those internal singletons.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.collections.EmptyList
import kotlin.collections.EmptySet
import java.io.Serializable

/**
 * An empty read-only map that does not have any entries.
 */
internal object EmptyMap : Map<Any?, Nothing>, Serializable {
    private const val serialVersionUID: Long = 8246714829545688274

    /**
     * Makes deserialization return this object, so only one instance ever exists.
     */
    private fun readResolve(): Any = EmptyMap

    override val size: Int get() = 0
    override fun isEmpty(): Boolean = true
    override fun containsKey(key: Any?): Boolean = false
    override fun containsValue(value: Nothing): Boolean = false
    override fun get(key: Any?): Nothing? = null
    override val entries: Set<Map.Entry<Any?, Nothing>> get() = EmptySet
    override val keys: Set<Any?> get() = EmptySet
    override val values: Collection<Nothing> get() = EmptyList

    override fun equals(other: Any?): Boolean = other is Map<*, *> && other.isEmpty()
    override fun hashCode(): Int = 0
    override fun toString(): String = "{}"
}
