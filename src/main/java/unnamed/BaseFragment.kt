/*
 * Provides a common base for the app's fragments: dependency injection on attach for fragments
 * that implement Injectable, hiding the soft keyboard, and showing alert dialogs. Every helper
 * calls requireActivity(), so each must run only while the fragment is attached.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection

open class BaseFragment : Fragment() {

    // Fragments marked Injectable get their @Inject members here.
    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so @Inject members are already set when the base
        // Fragment's attach handling and later lifecycle callbacks run.
        if (this is Injectable) AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    fun hideKeyboard() {
        val inputMethodManager = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the token of this fragment's own root view; the flags value 0 adds no extra hide
        // conditions.
        inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }
    /**
     * The three dialog helpers differ only in whether title and message are resource IDs or
     * strings. Each dialog cannot be cancelled, so only its positive button, which has no
     * listener, closes it.
     */
    fun showResourceDialog(title: Int, message: Int) {
            AlertDialog.Builder(requireActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.yes, null)
                    .setCancelable(false).show()
    }
    fun showTitleDialog(title: String, message: Int) {
        AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, null)
                .setCancelable(false).show()
    }
    fun showMessageDialog(title: String, message: String) {
        AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, null)
                .setCancelable(false).show()
    }
}
