/*
 * Wraps a throwable as Result.Failure and rethrows the exception held by one.
 */
package unnamed

fun createFailure(exception: Throwable): Any {
    return Result.Failure(exception)
}

fun throwOnFailure(value: Any?) {
    if (value is Result.Failure) throw value.exception
}
