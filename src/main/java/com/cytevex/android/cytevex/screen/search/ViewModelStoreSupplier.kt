/*
 * Adapts an activity to the no-argument store producer ViewModelLazy expects, returning its
 * viewModelStore on each call.
 */
package com.cytevex.android.cytevex.screen.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(private val activity : ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
