/*
 * An interface that extends AnnotationHolder and adds no members.
 */
package unnamed

public interface CallbackMarker : AnnotationHolder
