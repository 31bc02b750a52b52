/*
 * Function object that supplies the given activity's ViewModelStore, fetched each time it is
 * invoked.
 */
package com.tortario.qanda.question.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetterSecond(private val activity: ComponentActivity): () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
