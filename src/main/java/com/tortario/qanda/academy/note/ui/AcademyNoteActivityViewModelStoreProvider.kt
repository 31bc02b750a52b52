/*
 * Returns the activity's ViewModelStore, read from the activity on every call instead of stored
 * here.
 */
package com.tortario.qanda.academy.note.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class AcademyNoteActivityViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
