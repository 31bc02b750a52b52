/*
 * Exposes the activity's default ViewModelProvider.Factory as a callable, for code that expects a
 * factory producer.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryGetter(
    private val owner: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory
}
