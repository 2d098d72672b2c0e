package unnamed

import kotlin.reflect.KClassifier

/**
 * A KClassifier that can report the JVM class it stands for.
 */
interface JavaClassProvider : KClassifier {
    /**
     * The Java class this provider stands for.
     */
    val jvmName: Class<*>
}
