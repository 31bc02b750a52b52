/*
 * Returns the activity's default ViewModelProvider.Factory, reading it from the activity afresh on
 * each invoke.
 */
package com.tortario.premium.paywall

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelProviderFactoryLambda(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
