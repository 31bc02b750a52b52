/*
 * Exposes the activity's ViewModelStore as a callable, for ViewModel lookups scoped to that
 * activity.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DefaultViewModelStoreGetter(
    private val owner: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.viewModelStore
}
