/*
 * Appends one element to an Appendable, trying in order the transform, then CharSequence or null,
 * then Char, then toString().
 */
package unnamed

fun <T> Appendable.appendElement(element: T?, transform: ((T?) -> CharSequence?)?) {
	if (transform != null) {
		append(transform.invoke(element))
	} else if (element == null || element is CharSequence) {
		append(element as CharSequence?)
	} else if (element is Char) {
		append(element)
	} else {
		append(element.toString())
	}
}
