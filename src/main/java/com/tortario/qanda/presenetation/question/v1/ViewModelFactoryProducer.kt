/*
 * Supplies the activity's default ViewModel factory when invoked, reading the property at call
 * time rather than at construction.
 */
package com.tortario.qanda.presenetation.question.v1

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
