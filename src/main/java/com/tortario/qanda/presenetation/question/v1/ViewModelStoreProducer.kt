/*
 * Supplies the activity's ViewModelStore when invoked, reading the property at call time rather
 * than at construction.
 */
package com.tortario.qanda.presenetation.question.v1

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
