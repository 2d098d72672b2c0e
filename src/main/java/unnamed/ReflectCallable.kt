/*
 * Describes a callable's signature, visibility and modifiers, and invokes it with positional
 * arguments or an argument map.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.KVisibility

interface ReflectCallable<R> : AnnotationHolder {
    val parameters: List<Any?>

    val returnType: KType

    val typeParameters: List<Any?>

    val visibility: KVisibility?

    val isAbstract: Boolean

    val isFinal: Boolean

    val isOpen: Boolean

    val isSuspend: Boolean

    fun call(vararg args: Any?): R

    fun callBy(args: Map<Any?, Any?>): R
}
