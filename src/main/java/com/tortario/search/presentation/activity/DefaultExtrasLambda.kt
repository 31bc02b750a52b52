/*
 * Supplies CreationExtras for a view model lookup on the given activity, using a producer when one
 * is set and otherwise the activity's defaults.
 */
package com.tortario.search.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class DefaultExtrasLambda(owner: ComponentActivity) : () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras)?
    private val owner: ComponentActivity

    init {
        // The producer is always null here, so invoke always returns the owner's
        // defaultViewModelCreationExtras.
        this.extrasProducer = null
        this.owner = owner
    }

    override fun invoke(): CreationExtras {
        return (if (extrasProducer != null) extrasProducer.invoke() else null)
            ?: owner.defaultViewModelCreationExtras
    }
}
