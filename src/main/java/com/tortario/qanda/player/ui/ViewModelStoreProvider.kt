/*
 * Supplies the owning activity's ViewModelStore, read from the activity again on every call.
 */
package com.tortario.qanda.player.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val owner: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
