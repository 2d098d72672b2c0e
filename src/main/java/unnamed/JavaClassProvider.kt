package unnamed

/**
 * A BaseMarker that can report the JVM class it stands for.
 */
interface JavaClassProvider : BaseMarker {
    /**
     * The Java class this provider stands for.
     */
    val jvmClass: Class<*>
}
