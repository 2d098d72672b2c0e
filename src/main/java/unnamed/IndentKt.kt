/*
 * Re-indents multi-line text by removing the smallest indent shared by the non-blank lines and
 * putting a new indent in front of each line; trimIndent passes an empty one.
 */
package unnamed

private fun getIndentFunction(indent: String) = when {
    indent.isEmpty() -> { line: String -> line }
    else -> { line: String -> indent + line }
}

private fun String.indentWidth(): Int = indexOfFirst { !it.isWhitespace() }.let { if (it == -1) length else it }

public fun String.replaceIndent(newIndent: String): String {
    val lines = lines()

    // For example, "  a\n    b" has a minimum of 2 and becomes "a\n  b"; text with only blank
    // lines uses 0.
    val minCommonIndent = lines
        .filter(String::isNotBlank)
        .map(String::indentWidth)
        .minOrNull() ?: 0

    val indentFunction = getIndentFunction(newIndent)
    val maxResultLength = length + newIndent.length * lines.size
    val lastIndex = lines.lastIndex

    // A blank first or last line is dropped, so leading and trailing empty lines disappear.
    return lines.mapIndexedNotNull { index, s ->
        when {
            (index == 0 || index == lastIndex) && s.isBlank() -> null
            else -> indentFunction(s.drop(minCommonIndent))
        }
    }.joinTo(StringBuilder(maxResultLength), separator = "\n").toString()
}

public fun String.trimIndent(): String = replaceIndent("")
