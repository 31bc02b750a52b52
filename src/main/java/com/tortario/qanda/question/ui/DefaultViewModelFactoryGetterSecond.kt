/*
 * Returns the activity's default ViewModel factory each time it is invoked, reading it from the
 * activity at call time.
 */
package com.tortario.qanda.question.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryGetterSecond(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
