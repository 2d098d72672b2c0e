@file:Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")

package unnamed

/**
 * Returns this as a nullable Boolean, which is the boxed type on the JVM.
 */
public fun Boolean.boxBoolean(): Boolean? {
    return this
}

// Always allocates a new Integer instead of using the cached values
public fun Int.boxInt(): java.lang.Integer {
    return java.lang.Integer(this)
}
