package unnamed

import android.text.Html

/**
 * Abstract so subclasses supply their own tag handling (Html.TagHandler); this class adds nothing of its own.
 */
abstract class TextHelper : Html.TagHandler
