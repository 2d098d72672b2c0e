/*
 * Base bottom sheet that builds its dialog with BottomSheetDialogTheme and runs Dagger member
 * injection on attach for subclasses that implement Injectable.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cytevex.android.cytevex.R
import dagger.android.support.AndroidSupportInjection

open class ThemedBottomSheetFragment : BottomSheetDialogFragment() {

    // Sheets marked Injectable get their @Inject members here.
    override fun onAttach(context: Context) {
        // Runs before super.onAttach, so injected members are set before any later lifecycle
        // callback.
        if (this is Injectable) AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
