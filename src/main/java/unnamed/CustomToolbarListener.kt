/*
 * Callback pair a toolbar calls, one method per icon side.
 */
package unnamed

/**
 * Taps on the icons of CustomToolbarView / CustomSmallToolbarView.
 */
interface CustomToolbarListener {

    fun onRightIconClick()

    fun onLeftIconClick()
}
