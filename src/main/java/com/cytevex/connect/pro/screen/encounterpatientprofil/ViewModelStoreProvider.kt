/*
 * Returns the given activity's ViewModelStore as a function, so it can be passed where
 * ViewModelLazy expects a store producer.
 */
package com.cytevex.connect.pro.screen.encounterpatientprofil

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
