/*
 * Supplies the owner activity's viewModelStore, so view models obtained through it are scoped to
 * that activity.
 */
package com.tortario.videoexplanation.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class VideoExplanationPlayerActivityStoreProducer(
    private val owner: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
