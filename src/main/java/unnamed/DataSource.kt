package unnamed

import kotlin.reflect.KDeclarationContainer

/**
 * Combines KDeclarationContainer and AnnotationHolder and declares no members of its own.
 */
interface DataSource<T> : KDeclarationContainer, AnnotationHolder {
}
