/*
 * Returns the activity's default ViewModel factory, read from the activity on every call instead
 * of stored here.
 */
package com.tortario.qanda.academy.note.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class AcademyNoteActivityDefaultFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
