package unnamed

import kotlin.reflect.KDeclarationContainer as BaseMarker

/**
 * Combines BaseMarker and AnnotationHolder and declares no members of its own.
 */
interface DataSource<T> : BaseMarker, AnnotationHolder {
}
