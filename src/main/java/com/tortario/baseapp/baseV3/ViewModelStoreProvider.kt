/*
 * Supplies an activity's ViewModelStore on demand, reading it only when invoked.
 */
package com.tortario.baseapp.baseV3

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

@Suppress("unused")
class ViewModelStoreProvider(private val activity: ComponentActivity) :
        Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}
