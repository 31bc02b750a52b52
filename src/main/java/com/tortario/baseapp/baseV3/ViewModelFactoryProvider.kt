/*
 * Supplies the activity's injected view-model factory on demand.
 */
package com.tortario.baseapp.baseV3

import androidx.lifecycle.ViewModelProvider

@Suppress("unused")
class ViewModelFactoryProvider(private val activity: BaseMVVMActivity<*, *>) :
        Function0<ViewModelProvider.Factory> {
    /**
     * Reading factory when invoked, not at construction, avoids touching the lateinit before
     * injection.
     */
    override fun invoke() = activity.factory
}
