package unnamed

/**
 * Class-backed reference used when Kotlin reflection is unavailable.
 * Equality and hash code depend only on [jClass]; [moduleName] is not kept.
 */
class ClassReferenceImpl(private val jClass: Class<*>, moduleName: String): JavaClassProvider {

    override val jvmName: Class<*> get() = jClass

    /**
     * Only another ClassReferenceImpl can be equal, even if another implementation wraps the same
     * class.
     */
    override fun equals(other: Any?): Boolean =
        other is ClassReferenceImpl &&
                this.jvmName == other.jvmName

    override fun hashCode(): Int = jvmName.hashCode()

    override fun toString(): String = "$jvmName (Kotlin reflection is not available)"
}
