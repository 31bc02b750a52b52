/*
 * Supplies view-model creation extras, falling back to the activity's default extras.
 */
package com.tortario.qanda.mainV2.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class MainActivityExtras3(
    private val activity: ComponentActivity
) : () -> CreationExtras {
    /**
     * Always null here, so invoke always returns the activity's default extras.
     */
    val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
