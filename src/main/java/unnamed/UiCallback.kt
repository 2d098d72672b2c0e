package unnamed

/**
 * Lets a sign-up step set the next button's checked state and hand over the entered code.
 */
interface UiCallback {
  fun setChecked(checked: Boolean)
  fun onCodeEntered(code: String)
}
