/*
 * Reader extensions: stream all characters into a Writer through one reusable buffer, or gather
 * them into a String.
 */
package unnamed

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

fun Reader.copy(out:Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE):Long {
    var charsCopied:Long = 0L
    val buffer = CharArray(bufferSize)
    var chars = this.read(buffer)
    // read returns -1 at end of stream, ending the loop.
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars.toLong()
        chars = this.read(buffer)
    }
    return charsCopied
}

fun Reader.readText():String {
    val buffer = StringWriter()
    copy(buffer)
    return buffer.toString()
}
