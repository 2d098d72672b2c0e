package unnamed

/**
 * Implementers must provide both callbacks, onStart and onStop.
 */
interface Listener {
    fun onStart()
    fun onStop()
}
