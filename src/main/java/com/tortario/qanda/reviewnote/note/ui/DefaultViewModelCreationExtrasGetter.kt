/*
 * Provides the CreationExtras used to create ViewModels: the extrasProducer result when one is
 * set, otherwise the owning activity's defaultViewModelCreationExtras.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultViewModelCreationExtrasGetter(
    private val owner: ComponentActivity
) : () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras)? = null

    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
}
