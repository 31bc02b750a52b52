/*
 * Returns the activity's ViewModelStore when invoked, acting as a lazy store producer for
 * view-model lookup.
 */
package com.tortario.qanda.mainV2.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class MainActivityStore5(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
