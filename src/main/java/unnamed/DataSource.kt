package unnamed

/**
 * Combines BaseMarker and AnnotationHolder and declares no members of its own.
 */
interface DataSource<T> : BaseMarker, AnnotationHolder {
}
