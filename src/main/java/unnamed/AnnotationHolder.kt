/*
 * Exposes a read-only list of annotations to whatever implements it.
 */
package unnamed

import java.lang.annotation.Annotation

interface AnnotationHolder {
    val annotations: List<Annotation>
}
