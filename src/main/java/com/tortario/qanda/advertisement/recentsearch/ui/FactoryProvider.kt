/*
 * Returns the owning activity's default ViewModelProvider.Factory each time it is invoked, as a
 * zero-argument function.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FactoryProvider(
    private val owner: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke() = owner.defaultViewModelProviderFactory
}
