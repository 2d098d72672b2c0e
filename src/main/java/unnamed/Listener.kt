package unnamed

/**
 * Implementers must provide both callbacks, onBackClicked and onPasswordForgottenClicked.
 */
interface Listener {
    fun onBackClicked()
    fun onPasswordForgottenClicked()
}
