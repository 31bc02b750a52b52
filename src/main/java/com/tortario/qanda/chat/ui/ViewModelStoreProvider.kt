package com.tortario.qanda.chat.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Returns the [ViewModelStore] from [ComponentActivity.getViewModelStore]
 * @param owner the [ComponentActivity] that this class is wrapping.
 */
public class ViewModelStoreProvider(
        private val owner: ComponentActivity
) : Function0<ViewModelStore> {

    /**
     * Read from the owner on every call, never cached here.
     */
    override fun invoke(): ViewModelStore = owner.viewModelStore
}
