package com.tortario.qanda.advertisement.recentsearch.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class StoreProvider2(
    private val owner: ComponentActivity
) : Function0<ViewModelStore> {
    /**
     * ViewModels kept in the activity's store live as long as that activity.
     */
    override fun invoke() = owner.viewModelStore
}
