/*
 * Supplies ViewModel creation extras for the given activity, as a function object that a ViewModel
 * lookup can call.
 */
package com.tortario.videoexplanation.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class VideoExplanationPlayerActivityExtrasProducer(
    private val owner: ComponentActivity
) : () -> CreationExtras {

    private val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras {
        // A non-null result from extrasProducer wins; otherwise, and always while the field stays
        // null, the owner's defaultViewModelCreationExtras is returned.
        return extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
    }
}
