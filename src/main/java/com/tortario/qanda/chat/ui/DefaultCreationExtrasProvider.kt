package com.tortario.qanda.chat.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the [CreationExtras] used for the [ComponentActivity]'s view models.
 *
 * Resolution order:
 * 1) [extrasProvider] if it returns non-null value
 * 2) [ComponentActivity]'s extras
 */
public class DefaultCreationExtrasProvider(
        private val owner: ComponentActivity
) : Function0<CreationExtras> {

    /**
     * Always null here, so invoke always falls back to the owner's default extras.
     */
    private val extrasProvider: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras {
        // A non-null result from the provider wins over the activity's own extras.
        val producedExtras = extrasProvider?.invoke()
        if (producedExtras != null) {
            return producedExtras
        }
        return owner.defaultViewModelCreationExtras
    }
}
