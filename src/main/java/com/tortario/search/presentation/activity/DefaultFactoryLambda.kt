/*
 * Supplies a ViewModelProvider.Factory on demand by returning the owning activity's
 * defaultViewModelProviderFactory each time it is invoked.
 */
package com.tortario.search.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultFactoryLambda(owner: ComponentActivity) : () -> ViewModelProvider.Factory {
    private val owner: ComponentActivity

    init {
        this.owner = owner
    }

    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
