package unnamed

/**
 * Marker type adding no members of its own beyond MarkerBase.
 */
interface ContinuationMarker<T>:MarkerBase
