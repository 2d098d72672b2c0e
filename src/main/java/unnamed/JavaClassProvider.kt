package unnamed

import kotlin.reflect.KClassifier as BaseMarker

/**
 * A BaseMarker that can report the JVM class it stands for.
 */
interface JavaClassProvider : BaseMarker {
    /**
     * The Java class this provider stands for.
     */
    val jvmName: Class<*>
}
