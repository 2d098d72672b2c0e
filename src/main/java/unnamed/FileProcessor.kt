/*
 * Contract for deciding whether a file qualifies and for turning it into another file.
 */
package unnamed

import java.io.File

interface FileProcessor {
    fun transform(file: File): File
    fun accept(file: File): Boolean
}
