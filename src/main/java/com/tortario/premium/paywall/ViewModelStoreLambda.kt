/*
 * Returns the activity's ViewModelStore, read from the activity on each invoke.
 */
package com.tortario.premium.paywall

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreLambda(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}
