package unnamed

/**
 * Open so subclasses can supply their own tag handling; this class adds nothing of its own.
 */
open class TextHelper : HtmlTagHandler.ITagHandler()
