/*
 * Returns the activity's default view-model provider factory each time it is invoked, acting as a
 * lazy producer.
 */
package com.tortario.qanda.mainV2.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class MainActivityFactory7(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
