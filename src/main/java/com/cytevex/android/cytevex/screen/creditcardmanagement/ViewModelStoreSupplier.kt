package com.cytevex.android.cytevex.screen.creditcardmanagement

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore as z34

internal class ViewModelStoreSupplier(private val activity: ComponentActivity) : () -> z34 {
    /**
     * Reads the store at call time, since it is unavailable before the activity is attached.
     */
    override fun invoke(): z34 {
        return activity.viewModelStore
    }
}
