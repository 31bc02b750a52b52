/*
 * Supplies the owning activity's ViewModelStore on demand, reading owner.viewModelStore afresh on
 * each invoke call.
 */
package com.tortario.search.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class DefaultStoreFallbackLambda(owner: ComponentActivity) : () -> ViewModelStore {
    private val owner: ComponentActivity

    init {
        this.owner = owner
    }

    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
