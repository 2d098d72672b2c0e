/*
 * Gives ViewModelLazy the activity's ViewModelStore as a function, read only when it is invoked.
 */
package com.cytevex.android.cytevex.screen.creditcardmanagement

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreSupplier(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
