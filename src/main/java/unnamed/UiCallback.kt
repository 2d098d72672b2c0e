package unnamed

/**
 * Lets logic set a checked state and show a message.
 */
interface UiCallback {
  fun setChecked(checked: Boolean)
  fun showMessage(message: String)
}
