package unnamed

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cytevex.android.cytevex.R

open class ThemedBottomSheetFragment : BottomSheetDialogFragment() {

    @Override
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built with getTheme's style, so a subclass restyles it by overriding
        // getTheme alone.
        return BottomSheetDialog(requireContext(), theme)
    }

    @Override
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
