package com.tortario.qanda.chat.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Returns the default [ViewModelProvider.Factory] from [ComponentActivity.getDefaultViewModelProviderFactory]
 * @param owner the [ComponentActivity] that this class is wrapping.
 */
public class DefaultViewModelFactoryProvider(
        private val owner: ComponentActivity
) : Function0<ViewModelProvider.Factory> {

    /**
     * Read on every call, so it returns the activity's current factory rather than one captured at
     * construction.
     */
    override fun invoke(): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory
}
