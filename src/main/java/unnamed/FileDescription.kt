/*
 * Builds a one-line description of a file operation, such as "a -> b: failed", leaving out any
 * part that is null.
 */
package unnamed

import java.io.File

internal fun describeFile(source: File, target: File?, message: String?): String =
    buildDescription(
        source, target, message
    )

internal fun buildDescription(source: File, target: File?, message: String?): String =
    StringBuilder(source.toString()).apply {
        target?.let { append(" -> $it") }
        message?.let { append(": $it") }
    }.toString()
